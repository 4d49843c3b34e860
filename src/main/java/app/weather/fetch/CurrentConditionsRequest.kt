/*
 * Wraps one current-conditions fetch: invoking it passes the stored key and the cache, network and
 * retry flags to the remote repository with a fixed endpoint path.
 */
package app.weather.fetch

internal class CurrentConditionsRequest(
	private val remoteSource: WeatherFetcher,
	private val locationKey: String,
	private val useCache: Boolean,
	private val forceNetwork: Boolean,
	private val allowRetry: Boolean,
) {
	suspend operator fun invoke() = remoteSource.currentConditionRepository.getCurrentConditions(
		locationKey,
		useCache,
		forceNetwork,
		androidx.appcompat.widget.v_2(4).also { it.e = "true" }.b(),
		"currentconditions/v1/",
		allowRetry,
	)
}
