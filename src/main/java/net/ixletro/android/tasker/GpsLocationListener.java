/*
 * Handles GPS fixes for ExecuteService. Each fix has its age recorded and is restamped with the
 * arrival time. It is then compared with the service's lastGpsFix, saved, published to variables,
 * stored as the new lastGpsFix and announced through onNewFix. The shared gpsWorseCount field
 * counts fixes judged worse than the previous one.
 */
package net.ixletro.android.tasker;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

  final class GpsLocationListener implements LocationListener
  {
    private final ExecuteService service;

    GpsLocationListener (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public void onLocationChanged (final Location location)
    {
      Log.debug("E", "fix: GPS: " + LocationUtil.describe(location) + " acc " + location.getAccuracy()
              + " alt " + location.getAltitude() + " spd " + location.getSpeed());

      final long currentTimeMillis = System.currentTimeMillis();
      // The age is arrival time minus the fix's own timestamp; for example, a fix stamped 1500 ms
      // before arrival gives 1500.
      final long timeDelta = currentTimeMillis - location.getTime();
      VarManager.setFixAge(timeDelta);
      // Restamping happens after the age is recorded, so saved fixes and later comparisons carry
      // the arrival time.
      location.setTime(currentTimeMillis);

      if (LocationUtil.isWorse(service.lastGpsFix, location))
      {
        service.gpsWorseCount++;
        Log.debug("E", "acc worse, count " + service.gpsWorseCount);
        // Updates are stopped only once the count exceeds 1, so a single worse fix is tolerated.
        if (service.gpsWorseCount > 1)
          service.stopLocationUpdates(true, false, !service.continueFix, true);
      } else
        service.updateGpsState(0);

      LocationUtil.saveGpsFix(service, location);
      VarManager.updateGpsVars(service);

      // The fix becomes lastGpsFix even when it was worse, so the next fix is compared with this
      // one.
      service.lastGpsFix = location;
      service.onNewFix();
    }

    @Override
    public void onProviderDisabled (final String provider)
    {
    }

    @Override
    public void onProviderEnabled (final String provider)
    {
    }

    @Override
    public void onStatusChanged (final String provider, final int status, final Bundle extras)
    {
    }
  }
