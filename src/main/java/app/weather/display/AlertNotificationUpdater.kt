/*
 * Decides whether to post the alert notification again by comparing a hash of the alert's
 * localized description and summary with the value stored through the units provider. It stores
 * the new hash only after posting.
 */
package app.weather.display

import app.di.AppEntryPoint
import app.helper.GuidePercentHelper
import app.util.Logger2
import com.taltato.weather.repositories.bean.AlertData
import com.taltato.weather.ui.main.MainFragment
import dagger.hilt.android.EntryPointAccessors

/**
 * When the alert info changes, re-posts the alert notification and stores the new hash.
 */
internal suspend fun updateAlertNotification(fragment: MainFragment, alert: AlertData) {
  val unitsPrefsRepository =
    EntryPointAccessors.fromApplication(fragment.requireContext(), AppEntryPoint::class.java).unitsProvider()
  val alertInfoHash = unitsPrefsRepository.lastNotificationId()
  // The hash is the sum of the two string hashes. A null field hashes to 0, so it adds nothing to
  // the sum.
  val currentAlertInfoHash =
    alert.descriptionLocalized.hashCode() + alert.summary.hashCode()
  // A null stored value means no hash was saved yet, so the first alert always posts.
  if (alertInfoHash == null || alertInfoHash != currentAlertInfoHash) {
    Logger2.debugWithTag("MainFragment", "alertInfo is change, update alert notification~")
    GuidePercentHelper.showAlertNotification(
      fragment.requireContext(),
      alert.descriptionLocalized ?: "",
      alert.summary ?: "",
    )
    // Saved after showing, so a later call with the same texts posts nothing.
    unitsPrefsRepository.saveNotificationId(currentAlertInfoHash)
  }
}
