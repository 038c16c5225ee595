/*
 * Bundles one diagnostic result with the device component and charger it concerns, for one pager
 * page.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result

import app.diagnostics.DiagnosticResult
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

data class DiagnosticResultPagerItem(
  val deviceComponent: DeviceComponent,
  val result: DiagnosticResult,
  val chargerDevice: ChargerDevice
)
