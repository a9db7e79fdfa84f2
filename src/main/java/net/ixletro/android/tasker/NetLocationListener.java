/*
 * Handles network location fixes. Each fix stops location updates, is saved, is published to
 * variables and is announced through onNewFix.
 */
package net.ixletro.android.tasker;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

  final class NetLocationListener implements LocationListener
  {
    private final ExecuteService service;

    NetLocationListener (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public void onLocationChanged (final Location location)
    {
      Log.debug("E", "FIX: net: " + LocationUtil.describe(location) + " acc " + location.getAccuracy());
      // Unlike the GPS listener, this stops updates on every network fix without comparing
      // accuracy, and it does so before the fix is saved.
      service.stopLocationUpdates(false, true, !service.continueFix, true);
      LocationUtil.saveNetFix(service, location);
      VarManager.updateNetVars(service);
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
