/*
 * Acquisition: where the user came from (AppsFlyer with the Play install referrer). A set type
 * replaces the measured one in development builds.
 */
package libraries

import com.elvalia.acquisitionlib.AcquisitionType

class AcquisitionLibrary(val acquisitionType: AcquisitionType? = null) : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(EventBoxLibrary::class.java)
}
