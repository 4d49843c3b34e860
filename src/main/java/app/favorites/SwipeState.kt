package app.favorites

/** No row of the favourites list is swiped open. */
object SwipeIdleState

/** A row of the favourites list is swiped open and shows its delete view. */
object SwipeOpenState
