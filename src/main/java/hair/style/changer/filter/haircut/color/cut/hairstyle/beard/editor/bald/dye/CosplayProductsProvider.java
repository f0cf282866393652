/*
 * Supplies a fixed CosplayProducts value to callers that go through CosplayProductsCondition.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import com.elvalia.cosplaylib.common.data.CosplayProducts;
import com.elvalia.cosplaylib.common.data.CosplayProductsCondition;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class CosplayProductsProvider implements CosplayProductsCondition {

  @Override
  public final Object provideCosplayProducts(@NotNull Continuation<? super CosplayProducts> $completion) {
    // Returns the result directly without suspending, so the continuation is unused. Every call
    // returns the same three string ids and nulls.
    return new CosplayProducts("weekly999", "weekly999std", "yearly3999", null, null, null, null);
  }
}
