package net.ixletro.android.tasker;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

  final class NetLocationListener implements LocationListener
  {
    private final ExecuteService s;

    NetLocationListener (final ExecuteService executeService)
    {
      s = executeService;
    }

    @Override
    public void onLocationChanged (final Location location)
    {
      Log.debug("E", "FIX: net: " + LocationUtil.describe(location) + " acc " + location.getAccuracy());
      // Updates stop before the fix is saved. continueFix is passed inverted.
      s.stopLocationUpdates(false, true, !s.continueFix, true);
      // Save, variable update and onNewFix run in this order for every net fix.
      LocationUtil.saveNetFix(s, location);
      VarManager.updateNetVars(s);
      s.onNewFix();
    }

    @Override
    public void onProviderDisabled (final String string)
    {
    }

    @Override
    public void onProviderEnabled (final String string)
    {
    }

    @Override
    public void onStatusChanged (final String string, final int n, final Bundle bundle)
    {
    }
  }
