/*
 * Binary search over the first size slots of sorted int and long arrays, plus shared empty arrays
 * that callers can reuse instead of allocating. Both searches shrink a closed low..high range
 * until it is empty.
 */
package util.arrays

object ArraySearch
{
	@JvmField
	val EMPTY_INTS = intArrayOf()
	@JvmField
	val EMPTY_LONGS = longArrayOf()
	@JvmField
	val EMPTY_OBJECTS = arrayOf<Any>()

	// Returns the index of key, or the inverted insertion point when it is absent.
	@JvmStatic
	fun binarySearchInt( array: IntArray, size: Int, key: Int ): Int
	{
		var high = size - 1
		var low = 0
		while( low <= high )
		{
			// ushr keeps the midpoint correct even when low + high overflows Int.
			val mid: Int = ( low + high ) ushr 1
			val midVal = array[ mid ]
			if( midVal < key )
			{
				low = mid + 1
			}
			else if( midVal > key )
			{
				high = mid - 1
			}
			else
			{
				return mid
			}
		}
		// Finding 5 in 1,3,7 with size 3 ends with low 2 and returns -3, so any negative result
		// means absent and inv() recovers the insertion slot.
		return low.inv()
	}

	// Returns the index of key, or the inverted insertion point when it is absent.
	@JvmStatic
	fun binarySearchLong( array: LongArray, size: Int, key: Long ): Int
	{
		var high = size - 1
		var low = 0
		while( low <= high )
		{
			val mid: Int = ( low + high ) ushr 1
			val midVal = array[ mid ]
			if( midVal < key )
			{
				low = mid + 1
			}
			else if( midVal > key )
			{
				high = mid - 1
			}
			else
			{
				return mid
			}
		}
		return low.inv()
	}
}
