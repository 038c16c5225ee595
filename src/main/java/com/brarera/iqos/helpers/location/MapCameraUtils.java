/*
 * Static helpers for the store map: camera moves and animations to a point, a zoom or a box;
 * spherical geometry that turns a radius in metres into bounds; distance text; and pin bitmaps for
 * markers. The camera helpers call stopAnimation first, so a running animation is cut off before
 * the new one starts. The animate forms take an optional CancelableCallback, while the move forms
 * jump at once. Box sizing goes through boundsAround, which calls getDestinationPoint along the
 * two diagonals.
 */
package com.brarera.iqos.helpers.location;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.R;
import com.brarera.iqos.data.LocationType;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.main.application.IQOSApplication;

import java.util.List;
import java.util.Locale;

@Instrumented
public class MapCameraUtils {
  private static final String TAG = "i";

  private static final int DEFAULT_PADDING = 0;

  public static void animateToLocation(final GoogleMap map,
                                       final LatLng centerPosition) {
    // Keeps the map's current zoom by using the callback variant with no callback.
    animateToLocationWithCallback(map, centerPosition, null);
  }

  public static void animateToLocationWithZoom(final GoogleMap map,
                                               final LatLng centerPosition,
                                               final float zoom) {
    animateCameraZoom(map, centerPosition, null, zoom);
  }

  public static void animateToLocationWithCallback(final GoogleMap map,
                                                   final LatLng centerPosition,
                                                   final GoogleMap.CancelableCallback cancelableCallback) {
    animateCameraZoom(map, centerPosition, cancelableCallback, map.getCameraPosition().zoom);
  }

  public static void animateCameraZoom(final GoogleMap map,
                                       final LatLng centerPosition,
                                       final GoogleMap.CancelableCallback cancelableCallback,
                                       final float zoom) {
    // stopAnimation cancels any running animation, whose own callback then receives onCancel,
    // before the new animation starts.
    map.stopAnimation();
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPosition, zoom),
        cancelableCallback);
  }

  public static void moveCameraToBounds(GoogleMap map,
                                        LatLng startingCenter,
                                        double metersAround,
                                        int widthPixels,
                                        int heightPixels) {
    // A zero width or height leaves the camera where it is.
    if (widthPixels == 0 || heightPixels == 0) {
      return;
    }
    // The box reaches metersAround in each direction; e.g. 1000 m gives about ±0.00905° of
    // latitude and, at 60° latitude, about ±0.01797° of longitude.
    double latBounds = metersToLatDegrees(metersAround);
    double lonBounds = metersToLngDegrees(metersAround, startingCenter.latitude);
    LatLngBounds bounds =
        new LatLngBounds(new LatLng(startingCenter.latitude - latBounds,
            startingCenter.longitude - lonBounds),
            new LatLng(startingCenter.latitude + latBounds,
                startingCenter.longitude + lonBounds));
    int paddingPixels = 0;
    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, widthPixels, heightPixels, paddingPixels);
    map.moveCamera(update);
  }

  // Point reached from origin after the given distance in metres along the bearing in degrees
  public static LatLng getDestinationPoint(LatLng origin, double distance, double bearing) {
    // Turns metres into an angle in radians on a sphere of mean radius 6,371,009 m, so 1000 m
    // becomes about 1.5696e-4 rad.
    distance = distance / 6.371009E06;
    bearing = Math.toRadians(bearing);

    double fromLat = Math.toRadians(origin.latitude);
    double fromLng = Math.toRadians(origin.longitude);

    double cosDistance = cos(distance);
    double sinDistance = sin(distance);
    double sinFromLat = sin(fromLat);
    double cosFromLat = cos(fromLat);
    // Spherical formula for the destination latitude: with bearing 0 from the equator and 1000 m,
    // sinLat = sin(1.5696e-4), giving about 0.008993°.
    double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * cos(bearing);
    double dLng =
        atan2(sinDistance * cosFromLat * sin(bearing), cosDistance - sinFromLat * sinLat);

    return new LatLng(toDegrees(asin(sinLat)), toDegrees(fromLng + dLng));
  }

  private static double metersToLatDegrees(double meters) {
    // Uses a fixed 110,540 m per degree of latitude, so 1000 m becomes 0.0090465°.
    return meters / 110540.0;
  }

  private static double metersToLngDegrees(double meters, double latReference) {
    // A degree of longitude shrinks with cos(latitude): 111,320 m at the equator and 55,660 m at
    // 60°, so near the poles the span grows without bound.
    return meters / (cos(Math.toRadians(latReference)) * 111320.0);
  }

  public static void fitMarkers(GoogleMap map, LatLng centerLocation, List<Marker> markers) {
    fitMarkersWithCenter(map, centerLocation, markers, null);
  }

  public static void fitMarkersWithCenter(GoogleMap map,
                                          @Nullable LatLng centerLocation,
                                          List<Marker> markers,
                                          GoogleMap.CancelableCallback listener) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    // An empty list leaves the camera alone, and the listener is not called.
    if (markers.size() > 0) {
      for (Marker marker : markers) {
        builder.include(marker.getPosition());
      }
      CameraUpdate update;
      LatLngBounds bounds = builder.build();
      if (centerLocation != null) {
        float[] distancesNorth = new float[1];
        float[] distancesSouth = new float[1];
        Location.distanceBetween(centerLocation.latitude,
            centerLocation.longitude,
            bounds.northeast.latitude,
            bounds.northeast.longitude,
            distancesNorth);
        Location.distanceBetween(centerLocation.latitude,
            centerLocation.longitude,
            bounds.southwest.latitude,
            bounds.southwest.longitude,
            distancesSouth);
        // The box is centred on centerLocation, with the farther of the two corner distances as
        // its radius, truncated to whole metres; e.g. 812.4 m and 1203.7 m give 1203.
        bounds =
            boundsAround(centerLocation, (int) Math.max(distancesNorth[0], distancesSouth[0]));

        // 75 px padding here, against 150 px for the uncentred marker box.
        update =
            CameraUpdateFactory.newLatLngBounds(bounds, 75);
      } else {
        update = CameraUpdateFactory.newLatLngBounds(bounds, 150);
      }
      map.stopAnimation();
      map.animateCamera(update, listener);
    }
  }

  public static void fitMarkersWithOptionalCenter(GoogleMap map,
                                                  boolean isCenterSet,
                                                  List<Marker> markers,
                                                  GoogleMap.CancelableCallback listener) {
    if (isCenterSet) {
      // The current camera target serves as the centre.
      fitMarkersWithCenter(map, map.getCameraPosition().target, markers, listener);
    } else {
      fitMarkersWithCenter(map, null, markers, listener);
    }
  }

  @NonNull
  public static String formatDistance(StoreLocation location) {
    double distance = location.getDistance();

    // From 1000 m up, the distance is shown in km with one decimal in the default locale, e.g.
    // 1534 gives 1.5km (1,5km where a comma is the decimal mark). Below that, metres are
    // truncated, e.g. 999.9 gives 999m.
    if (distance >= 1000) {
      return String.format(Locale.getDefault(), "%.1fkm", distance / 1000);
    } else {
      int correctedDistance = (int) distance;

      return Integer.toString(correctedDistance) + "m";
    }
  }

  public static BitmapDescriptor createLocationPin(Resources resources) {
    // Null resources give a null descriptor rather than an exception.
    if (resources != null) {
      Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(resources,
          R.drawable.ic_location_pin);
      return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
    return null;
  }

  public static BitmapDescriptor createDrawablePin() {
    Drawable vectorDrawable = ResourcesCompat
        .getDrawable(
        IQOSApplication.getInstance().getResources(),
        R.drawable.ic_pin_current,
        null);
    // The vector drawable is drawn at its intrinsic size into an ARGB_8888 bitmap, which
    // fromBitmap then wraps.
    Bitmap b = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
        vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas();
    c.setBitmap(b);
    vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
    vectorDrawable.draw(c);

    return BitmapDescriptorFactory.fromBitmap(b);
  }

  public static Bitmap getPinBitmap(@NonNull StoreLocation location,
                                    boolean selected,
                                    Resources resources) {
    // The pin type is always the service-centre one; selected picks its scaled resource.
    LocationType type = LocationType.TYPE_SERVICE_CENTER;
    Bitmap bitmap = BitmapFactoryInstrumentation.
        decodeResource(resources, selected ? type.getScaledPin() : type.getNormalPin());
    if (selected) {
      // Selected pins are also enlarged 1.3×, with truncation, e.g. 40×50 px becomes 52×65 px.
      bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1.3),
          (int) (bitmap.getHeight() * 1.3), true);
    }
    return bitmap;
  }

  public static BitmapDescriptor createMarkerIcon(StoreLocation location, Resources resources) {
    return createMarkerIconWithScale(location, false, resources);
  }

  public static BitmapDescriptor createMarkerIconWithScale(StoreLocation location,
                                                           boolean selected,
                                                           Resources resources) {
    Bitmap bitmap = getPinBitmap(location, selected, resources);
    // A null bitmap gives a null descriptor.
    if (bitmap != null) {
      return BitmapDescriptorFactory.fromBitmap(bitmap);
    } else {
      return null;
    }
  }

  public static void moveCamera(GoogleMap map, LatLng center) {
    // An instant jump that keeps the current zoom.
    moveCameraZoom(map, center, map.getCameraPosition().zoom);
  }

  public static void moveCameraZoom(GoogleMap map, LatLng center, float zoom) {
    map.stopAnimation();
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
  }

  public static void moveCameraBounds(GoogleMap map, LatLng center, double radius) {
    map.stopAnimation();
    // The box reaches radius metres on each side of center, with 75 px of padding.
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsAround(center, radius), 75));
  }

  private static LatLngBounds boundsAround(LatLng center, double radius) {
    // Stepping radius·√2 along 45° and 225° puts each corner about radius metres north or south
    // and east or west of center; e.g. 1000 m gives a 1414.2 m diagonal.
    double diagonalRadius = radius * Math.sqrt(2.0);
    LatLng sw = getDestinationPoint(center, diagonalRadius, 225.0);
    LatLng ne = getDestinationPoint(center, diagonalRadius, 45.0);
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    builder.include(sw).include(ne);
    return builder.build();
  }
}
