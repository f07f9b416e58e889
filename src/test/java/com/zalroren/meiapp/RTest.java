/*
 * Checks under Robolectric at SDK 34 that every generated R id maps back to its expected resource
 * name, and that the app label, icon, theme, settings values, splash theme attributes, images and
 * raw files load through those ids. All tests read from one Application and its Resources, built
 * with each test instance, and need no particular order.
 */
package com.zalroren.meiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RTest {
  /**
   * JUnit creates a fresh instance for each test method, so these lookups run once per test.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Style resource names use dots where the R field uses underscores, so
        // Theme_App_SplashScreen must match Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.zalroren.meiapp:" + type.getSimpleName() + "/" + name,
            res.getResourceName(field.getInt(null)));
        count++;
      }
    }
    // Total fields across all nested R classes; adding or removing any resource changes this count
    // and fails the test.
    assertEquals(69, count);
  }

  @Test
  public void appStartsWithLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("meiapp", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void settingsReadThroughR() {
    assertEquals("meiapp", res.getString(R.string.app_name));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
  }

  @Test
  public void splashThemeResolvesAppColors() {
    Resources.Theme theme = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen).getTheme();
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(android.R.attr.colorPrimary, value, true));
    // Resolving a color attribute leaves the packed color in data, so it is compared with the
    // color read directly.
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
    assertTrue(theme.resolveAttribute(android.R.attr.windowBackground, value, true));
    // With references resolved, resourceId holds the color resource the background points to.
    assertEquals(R.color.splashscreen_background, value.resourceId);
  }

  @Test
  public void imagesAndFontsLoadThroughR() throws Exception {
    assertNotNull(res.getDrawable(R.drawable.assets_logo, null));
    assertNotNull(res.getDrawable(R.mipmap.ic_launcher, null));
    try (InputStream font = res.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      // An immediate -1 means this raw font resource is expected to be empty.
      assertEquals(-1, font.read());
    }
    try (InputStream keep = res.openRawResource(R.raw.keep)) {
      assertEquals("<resources/>\n", new String(keep.readAllBytes(), "UTF-8"));
    }
  }
}
