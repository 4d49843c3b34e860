/*
 * Callback applied to a NavEntry: it sets the shared owner flag to true, then hands the captured
 * destination and arguments, the entry and an empty item list to the controller's addToBackStack.
 */
package app.nav;

import android.os.Bundle;

import checks.Checks;
import collections.EmptyItems;
import app.util.functional.Unit;
import functions.RequestBlock;
import lambdas.BaseLambda;
import lambdas.BooleanHolder;

public final class NavigateLambda extends BaseLambda implements RequestBlock {
   public final BooleanHolder owner;
   public final Destination destination;
   public final Bundle args;
   public final Controller navController;

   public NavigateLambda(BooleanHolder owner, Controller controller, Destination dest, Bundle args) {
      super(1);
      this.owner = owner;
      this.navController = controller;
      this.destination = dest;
      this.args = args;
   }

   @Override
   public final Object invoke(Object arg) {
      final NavEntry entry = (NavEntry)arg;
      Checks.checkParameter(entry, "it");
      // The flag is set before the back-stack call, so it is already true even if addToBackStack
      // throws.
      this.owner.value = true;
      EmptyItems navArgs = EmptyItems.INSTANCE;
      Destination destination = this.destination;
      Bundle args = this.args;

      this.navController.addToBackStack(destination, args, entry, navArgs);
      return Unit.INSTANCE;
   }
}
