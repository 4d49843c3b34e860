/*
 * Coroutine block that takes an int position and scrolls the favourite-cities fragment to it,
 * passing true as the second argument of scrollTo. create gives each call its own instance
 * carrying that position, and the scroll runs synchronously within invoke.
 */
package app.favorites;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScrollFavoriteSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public int position;
    public final FavoriteCitiesFragment fragment;

    public ScrollFavoriteSuspend(FavoriteCitiesFragment favoriteCitiesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = favoriteCitiesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ScrollFavoriteSuspend scrollFavoriteSuspend = new ScrollFavoriteSuspend(this.fragment, continuation);
        // The argument must be a Number. It is stored on the new instance, so each call scrolls to
        // its own value even when calls overlap.
        scrollFavoriteSuspend.position = ((Number) obj).intValue();
        return scrollFavoriteSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        // The position is boxed again only to go through create; the value passed on is the same
        // int.
        ScrollFavoriteSuspend scrollFavoriteSuspend = (ScrollFavoriteSuspend) create(Integer.valueOf(intValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scrollFavoriteSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown, and the scroll is skipped.
        ResultKt.throwOnFailure(obj);
        int intValue = this.position;
        int i = FavoriteCitiesFragment.STATIC_INIT;
        // Nothing here checks the position against the list size; scrollTo receives it as given.
        this.fragment.scrollTo(intValue, true);
        return Unit.INSTANCE;
    }
}
