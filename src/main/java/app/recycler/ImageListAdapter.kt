/*
 * The result detail's carousel: one page per generated image, each an OverlayableImageView that
 * loads the image and shows its watermark flag. A page is four fifths of the list's width (so its
 * neighbours show at the sides) and keeps the image's aspect within the list's height. Every page
 * is registered with the zoom helper, so a pinch on it zooms the image.
 */
package app.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aghajari.zoomhelper.ZoomHelper
import com.elvalia.cosplaylib.uimodule.carouselimages.Image
import com.elvalia.cosplaylib.uimodule.carouselimages.OverlayableImageView

class ImageListAdapter(val images: ArrayList<Image>) : RecyclerView.Adapter<ImageListAdapter.PageHolder>() {

    /** The same list, under the name the detail's watermark switch reads it by. */
    val items: ArrayList<Image> get() = images

    class PageHolder(val page: OverlayableImageView, val list: ViewGroup) : RecyclerView.ViewHolder(page)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val page = OverlayableImageView(parent.context)
        ZoomHelper.addZoomableView(page)
        return PageHolder(page, parent)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val image = images[position]
        val width = holder.list.width * 4 / 5
        val height = if (image.width > 0) width * image.height / image.width else width
        holder.page.layoutParams = RecyclerView.LayoutParams(width, minOf(height, holder.list.height))
        holder.page.image = image
    }

    override fun getItemCount(): Int = images.size
}
