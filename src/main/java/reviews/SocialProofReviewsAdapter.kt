/*
 * The social-proof paywall's review carousel: one card a review, the total rating and the users'
 * reviews alike, with the rate as stars, the title and the subtitle. The fragment's state observer
 * replaces items and redraws the whole list.
 */
package reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem
import paywall.R

class SocialProofReviewsAdapter : RecyclerView.Adapter<SocialProofReviewsAdapter.ReviewViewHolder>() {

    val items = mutableListOf<SocialProofReviewItem>()

    class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rating: RatingBar = view.findViewById(R.id.reviewRating)
        val title: TextView = view.findViewById(R.id.reviewTitle)
        val subtitle: TextView = view.findViewById(R.id.reviewSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReviewViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.paywalllib_item_social_proof_review, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        when (val item = items[position]) {
            is SocialProofReviewItem.TotalReviews -> holder.bind(item.title, item.subtitle, item.rate)
            is SocialProofReviewItem.UserReview -> holder.bind(item.title, item.subtitle, item.rate)
        }
    }

    private fun ReviewViewHolder.bind(title: String, subtitle: String, rate: Double) {
        rating.rating = rate.toFloat()
        this.title.text = title
        this.subtitle.text = subtitle
    }
}
