/*
 * Checks and requests the two location permissions for MapFragment, then calls its startLocation
 * or refuseLocation. startLocationWithPermissionCheck starts at once when both are held and
 * otherwise requests them with code 0, and the fragment must forward onRequestPermissionsResult
 * here to finish the flow.
 */
package com.peldeto.component.amap.util;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class MapFragmentPermissionsDispatcher {
  private static final int REQUEST_STARTLOCATION = 0;

  private static final String[] PERMISSION_STARTLOCATION = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  private MapFragmentPermissionsDispatcher() {
  }

  static void startLocationWithPermissionCheck(MapFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATION)) {
      target.startLocation();
    } else {
      target.requestPermissions(PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
    }
  }

  static void onRequestPermissionsResult(MapFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATION:
      // Location starts only when every requested permission was granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocation();
      } else {
        target.refuseLocation();
      }
      break;
      // Other request codes are ignored.
      default:
      break;
    }
  }
}
