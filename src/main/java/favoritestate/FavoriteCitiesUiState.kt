package favoritestate

import model.FavoriteCityItem

/** The favourites screen's selection state. */
sealed interface FavoriteCitiesUiState

/** No city picked on the favourites screen. */
object FavoriteCitiesIdle : FavoriteCitiesUiState

/** A city of the list was picked. */
class FavoriteCitySelected(val item: FavoriteCityItem?) : FavoriteCitiesUiState
