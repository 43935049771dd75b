/*
 * Serves named hardware settings to other apps through a content provider. Settings are registered
 * by name with a leading slash added, and each request finds its setting by the URI path. A query
 * encodes the setting's current value with that setting's codec and returns it as a one-row
 * cursor. An update converts the incoming value with the same codec, stores it through the
 * setting, and notifies observers of the URI. Insert and delete change nothing.
 */
package com.norletor.commonframework.hardware.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to provide hardware setting values to other apps via a content provider.
 */
public class HardwareSettingProvider extends ContentProvider
{
   private final String                  mAuthority;
   /**
    * Every key starts with "/", which matches the form that Uri.getPath() returns, so URI paths
    * can be used as keys directly.
    */
   private final Map<String, HardwareSetting> mSettings;

   // region ===========================================================================================================
   //    ______      ____
   //   / ____/___  / __/ /_____  _______
   //  / /   / __ \/ /_/ __/ __ \/ ___/ _ \
   // / /___/ /_/ / __/ /_/ /_/ / /  /  __/
   // \____/\____/_/  \__/\____/_/   \___/
   // region ===========================================================================================================
   public HardwareSettingProvider(String authority)
   {
      mAuthority = authority;
      mSettings = new HashMap<>();
   }
   // endregion ========================================================================================================

   // region ===========================================================================================================
   //    __  _____  __           __
   //   /  |/  /  |/  /__  _____/ /_  ____ _____  _____  ____ ___
   //  / /|_/ / /|_/ / _ \/ ___/ __ \/ __ `/ __ \/ ___/ / __ `__ \
   // / /  / / /  / /  __/ /  / / / / /_/ / / / (__  ) / / / / / /
   // /_/  /_/_/  /_/\___/_/  /_/ /_/\__,_/_/ /_/____/ /_/ /_/ /_/
   // region ===========================================================================================================
   public HardwareSettingProvider addSetting(HardwareSetting setting)
   {
      String name = setting.getName();
      // For example, "volume" is stored as "/volume". A second setting whose name normalizes to
      // the same key replaces the first.
      if (!name.startsWith("/")) name = "/" + name;
      mSettings.put(name, setting);
      return this;
   }

   public HardwareSettingProvider addSettings(HardwareSetting... settings)
   {
      for (HardwareSetting setting : settings)
      {
         addSetting(setting);
      }
      return this;
   }

   public HardwareSetting getSetting(String name)
   {
      // Uses the same normalization as addSetting, so a bare name and a URI path both find the
      // entry. Returns null when nothing matches.
      if (!name.startsWith("/")) name = "/" + name;
      return mSettings.get(name);
   }


   // endregion ========================================================================================================

   // region ===========================================================================================================
   //    ____       _            _        __  ___      __  __               __
   //   / __ \_____(_)   ______ _/ /____  /  |/  /___  / /_/ /_  ____  ____/ /____
   //  / /_/ / ___/ / | / / __ `/ __/ _ \/ /|_/ / __ \/ __/ __ \/ __ \/ __  / ___/
   // / ____/ /  / /| |/ / /_/ / /_/  __/ /  / / /_/ / /_/ / / / /_/ / /_/ (__  )
   // /_/   /_/  /_/ |___/\__,_/\__/\___/_/  /_/\____/\__/_/ /_/\____/\__,_/____/
   // region ===========================================================================================================
   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs)
   {
      // Deletion is not supported, so zero rows are always reported.
      return 0;
   }

   @Override
   public String getType(Uri uri)
   {
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values)
   {
      return null;
   }

   @Override
   public boolean onCreate()
   {
      return true;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
   {
      String path = uri.getPath();

      // Readers look up the "value" column by name. An unknown path returns this cursor with no
      // rows instead of null.
      MatrixCursor cursor = new MatrixCursor(new String[]{"name", "value"});

      HardwareSetting setting = getSetting(path);
      if (setting != null)
      {
         Context context = getContext();
         Codec codec = setting.getCodec();
         String name = setting.getName();
         Object value = setting.getValue(context);

         // The raw codec type makes this call unchecked. The cursor carries the encoded string,
         // not the typed value.
         value = codec.encode(value);

         cursor.newRow().add("name", name).add("value", value);
      }

      return cursor;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
   {
      if (values != null)
      {
         HardwareSetting setting = getSetting(uri.getPath());
         if (setting != null)
         {
            // The ContentValues key is only the last path segment, while the setting is found by
            // the full path. For example, path "/audio/volume" expects the key "volume".
            Object value = values.get(uri.getLastPathSegment());
            if (value != null)
            {
               // Text is parsed with the codec's decode. Any exception turns the value into null,
               // so nothing is stored.
               if ((value instanceof String) || (value instanceof CharSequence))
               {
                  try
                  {
                     value = setting.getCodec().decode(value.toString());
                  }
                  catch (Exception e)
                  {
                     value = null;
                  }
               }
               else
               {
                  try
                  {
                     try
                     {
                        // Other objects are coerced first. On a ClassCastException, the object's
                        // string form is decoded instead. If that also throws, the value becomes
                        // null.
                        value = setting.getCodec().coerce(value);
                     }
                     catch (ClassCastException cee)
                     {
                        value = setting.getCodec().decode(value.toString());
                     }
                  }
                  catch (Exception e)
                  {
                     value = null;
                  }
               }
            }

            // A missing key and a failed conversion both end here as null. The setting is left
            // unchanged and 0 is returned.
            if (value != null)
            {
               setting.setValue(getContext(), value);
               // Notifying after the store lets content observers registered on this URI re-query
               // and see the new value. Returns 1 for the single updated setting.
               getContext().getContentResolver().notifyChange(uri, null);
               return 1;
            }
         }
      }

      return 0;
   }
   // endregion ========================================================================================================
}
