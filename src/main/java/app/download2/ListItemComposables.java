/*
 * Holds two composable lambdas for lazy-list item slots, and each renders ValueSelector with the
 * shared state from getValueSelectorState. The static block builds both once by wrapping the
 * singleton function objects with composableLambdaInstance under distinct fixed keys. The getters
 * hand out those same instances. Both item bodies draw identical content.
 */
package app.download2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.talnono.gamevpn.util.ValueSelectorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ListItemComposables {
   public static final ListItemComposables INSTANCE;
   /**
    * Both fields are assigned in the static block. They are static and not final, so any
    * reassignment changes what every later getter call returns.
    */
   public static Function3<LazyItemScope, Composer, Integer, Unit> itemLambda;
   public static Function3<LazyItemScope, Composer, Integer, Unit> altItemLambda;

   public final Function3<LazyItemScope, Composer, Integer, Unit> getItemLambda() {
      return itemLambda;
   }

   public final Function3<LazyItemScope, Composer, Integer, Unit> getAltItemLambda() {
      return altItemLambda;
   }

   static {
      ListItemComposables instance = new ListItemComposables();
      INSTANCE = instance;
      // The double cast only retypes the raw Function3 returned by composableLambdaInstance. Each
      // lambda gets its own key so the composer keeps their groups apart.
      itemLambda = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-982866602, false, ListItemComposables.ValueSelectorItemOne.INSTANCE);
      altItemLambda = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-102916161, false, ListItemComposables.ValueSelectorItemTwo.INSTANCE);
   }

   public static final class ValueSelectorItemOne implements Function3 {
      public static final ListItemComposables.ValueSelectorItemOne INSTANCE = new ValueSelectorItemOne();

      @Composable
      @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
      public final void invoke(LazyItemScope $this$item, Composer $composer, int $changed) {
         // The scope parameter is unused, so only the masked change bits decide skipping. If they
         // equal 16 and the composer is skipping, the previous output is kept. Example: $changed
         // 16 masks to 16 and may skip; 17 has bit 0 set, masks to 17 and always recomposes.
         if (($changed & 0x51) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
         } else {
            // The constant 6 is passed through as ValueSelector's own change mask.
            ValueSelectorKt.ValueSelector(ValueSelectorKt.getValueSelectorState(), $composer, 6);
         }

      }

      @Override
      public Object invoke(Object scope, Object composer, Object changed) {
         invoke((LazyItemScope) scope, (Composer) composer, ((Number) changed).intValue());
         return Unit.INSTANCE;
      }
   }

   /**
    * The body is the same as ValueSelectorItemOne. It is a separate class so that it backs its own
    * lambda instance and key.
    */
   public static final class ValueSelectorItemTwo implements Function3 {
      public static final ListItemComposables.ValueSelectorItemTwo INSTANCE = new ValueSelectorItemTwo();

      @Composable
      @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
      public final void invoke(LazyItemScope $this$item, Composer $composer, int $changed) {
         if (($changed & 0x51) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
         } else {
            ValueSelectorKt.ValueSelector(ValueSelectorKt.getValueSelectorState(), $composer, 6);
         }

      }

      @Override
      public Object invoke(Object scope, Object composer, Object changed) {
         invoke((LazyItemScope) scope, (Composer) composer, ((Number) changed).intValue());
         return Unit.INSTANCE;
      }
   }
}
