package com.norletor.commonframework.hardware.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Holds one setting read from a content URI and decoded by the codec. It tracks when the value was
 * read so it can be reloaded when stale, and can notify a listener when the provider reports a
 * change.
 */
public class HardwareSettingObserver<T> extends ContentObserver
{
   /**
    * True only once a ContentObserver has really been registered, which requires a listener at
    * register() time. This differs from isRegistered(), which tests mResolver.
    */
   private boolean mRegistered  = false;
   private T       mDefault     = null;
   private T       mValue       = null;
   /**
    * Any negative age means no value has been read successfully. getAge() then returns -1 and a
    * reload is always necessary.
    */
   private long    mAge         = Long.MIN_VALUE;
   /**
    * Zero or negative means a successfully read value never becomes stale.
    */
   private long    mMaxAge      = -1;
   private Context mContext     = null;
   private ContentResolver mResolver = null;

   private final     Codec<T>          mCodec;
   private final     Uri               mUri;
   private           OnChangeListener<T> mListener;

   public final LogWrapper Log = new LogWrapper();

   /**
    * This is a class with an empty handler rather than an interface; subclass it and override the
    * method.
    */
   public static class OnChangeListener<V>
   {
      @SuppressWarnings("WeakerAccess")
      public void onHardwareSettingChange(HardwareSettingObserver<V> observer, V newValue)
      {
      }
   }

   // region ===========================================================================================================
   //    ______      ____
   //   / ____/___  / __/ /_____  _______
   //  / /   / __ \/ /_/ __/ __ \/ ___/ _ \
   // / /___/ /_/ / __/ /_/ /_/ / /  /  __/
   // \____/\____/_/  \__/\____/_/   \___/
   // region ===========================================================================================================
   public HardwareSettingObserver(String authority, String field, Codec<T> codec, OnChangeListener<T> listener)
   {
      // The field is appended as an already-encoded path, so "a/b" gives the path "/a/b", and
      // getField() then returns only "b".
      this(new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendEncodedPath(field).build(), codec, listener);
   }

   public HardwareSettingObserver(String authority, String field, Codec<T> codec)
   {
      this(new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendEncodedPath(field).build(), codec, null);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Boolean> createBooleanSettingObserver(String authority, String field, boolean defaultValue, OnChangeListener<Boolean> listener)
   {
      // Every factory sets the default after construction; getValue() returns the default only
      // until a read succeeds.
      return new HardwareSettingObserver<>(authority, field, Codec.BOOLEAN, listener).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Boolean> createBooleanSettingObserver(String authority, String field, boolean defaultValue)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.BOOLEAN).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Double> createDoubleSettingObserver(String authority, String field, double defaultValue, OnChangeListener<Double> listener)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.DOUBLE, listener).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Double> createDoubleSettingObserver(String authority, String field, double defaultValue)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.DOUBLE).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Float> createFloatSettingObserver(String authority, String field, float defaultValue, OnChangeListener<Float> listener)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.FLOAT, listener).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Float> createFloatSettingObserver(String authority, String field, float defaultValue)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.FLOAT).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Integer> createIntegerSettingObserver(String authority, String field, int defaultValue, OnChangeListener<Integer> listener)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.INTEGER, listener).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Integer> createIntegerSettingObserver(String authority, String field, int defaultValue)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.INTEGER).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Long> createLongSettingObserver(String authority, String field, long defaultValue, OnChangeListener<Long> listener)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.LONG, listener).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<Long> createLongSettingObserver(String authority, String field, long defaultValue)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.LONG).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<String> createStringSettingObserver(String authority, String field, String defaultValue, OnChangeListener<String> listener)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.STRING, listener).withDefault(defaultValue);
   }

   @SuppressWarnings("SameParameterValue")
   public static HardwareSettingObserver<String> createStringSettingObserver(String authority, String field, String defaultValue)
   {
      return new HardwareSettingObserver<>(authority, field, Codec.STRING).withDefault(defaultValue);
   }
   // endregion ========================================================================================================

   // region ===========================================================================================================
   //    __  _____  __           __
   //   /  |/  /  |/  /__  _____/ /_  ____ _____  _____  ____ ___
   //  / /|_/ / /|_/ / _ \/ ___/ __ \/ __ `/ __ \/ ___/ / __ `__ \
   // / /  / / /  / /  __/ /  / / / / /_/ / / / (__  ) / / / / / /
   // /_/  /_/_/  /_/\___/_/  /_/ /_/\__,_/_/ /_/____/ /_/ /_/ /_/
   // region ===========================================================================================================
   /**
    * Get the amount of time (in milliseconds) that the value has been held by this class.
    * @return  Returns the amount of time the value has been held by this class. If there is no
    *          data held, -1 is returned.
    */
   @SuppressWarnings("unused")
   public long getAge()
   {
      return this.getAge(System.currentTimeMillis());
   }

   /**
    * Get the amount of time (in milliseconds) that the value has been held by this class.
    * @return  Returns the amount of time the value has been held by this class. If there is no
    *          data held, -1 is returned.
    */
   public long getAge(long currentMsec)
   {
      if (mAge < 0)
      {
         return -1;
      }
      else
      {
         return currentMsec - mAge;
      }
   }
   
   /**
    * The authority of the URI that is being observed for changes.
    *
    * @return  Returns the authority of the URI being observed.
    */
   @SuppressWarnings("unused")
   public String getAuthority()
   {
      return mUri.getAuthority();
   }

   /**
    * Returns the default value for the hardware setting.
    *
    * @return  Returns the default value for the hardware setting.
     */
   @SuppressWarnings("unused")
   public T getDefault()
   {
      return mDefault;
   }

   /**
    * The last segment of the URI that is being observed for changes.
    *
    * @return  Returns the value after the last slash in the URI being observed.
     */
   @SuppressWarnings("unused")
   public String getField()
   {
      return mUri.getLastPathSegment();
   }

   /**
    * Gets the current value of the hardware setting from the provider immediately. Unlike getValue, which will
    * only reload data that is older than active threshold, this method will pull in a new value from the provider
    * immediately, but will not call the change handler.
    *
    * @param context  An active context.
    * @return         Returns the current value of the hardware setting.
     */
   public T getInstantValue(Context context)
   {
      final ContentResolver resolver = context.getContentResolver();
      // Uses the context's resolver rather than mResolver, so this works even when the observer is
      // not registered.
      String encodedValue = (resolver != null) ? reload(resolver) : null;
      if (resolver == null)
      {
         Log.w("getInstantValue: no content resolver from context");
      }

      // If there was no failure, decode the string.
      mAge = Long.MIN_VALUE;
      // The age is cleared first, so a failed read leaves the value marked stale and the next
      // getValue() retries, even though an older or default value is returned.
      if (encodedValue != null)
      {
         mValue = mCodec.decode(encodedValue);
         mAge = System.currentTimeMillis();
         Log.d("reload: string [%s] decoded to value: [%s]", encodedValue, mValue);
      }
      else if (mValue == null)
      {
         Log.d("reload: no data to decode, using default: [%s]", mDefault);
         // The default only fills an empty slot; on a failed read, a value held earlier wins over
         // the default.
         mValue = mDefault;
      }
      else
      {
         Log.d("reload: no data to decode, using existing value: [%s]", mValue);
      }

      return mValue;
   }

   /**
    * The namespace (path segments between the authority and the field) of the URI that is being observed for changes.
    *
    * The root namespace is "/".
    *
    * @return  Returns the path segments (delimited by "/" and starting with "/") of the URI being observed.
    */
   @SuppressWarnings("unused")
   public String getNamespace()
   {
      final List<String> segments = mUri.getPathSegments();
      final StringBuilder namespace = new StringBuilder();

      namespace.append('/');
      // The last segment is the field and is left out. For example, "/a/b/field" gives "/a/b", and
      // a single-segment path gives "/".
      final int length = segments.size() - 1;
      for (int i = 0; i < length; i++)
      {
         if (i > 0)
         {
            namespace.append('/');
         }
         namespace.append(Uri.encode(segments.get(i)));
      }
      return namespace.toString();
   }

   /**
    * The path of the URI that is being observed for changes.
    *
    * @return  Returns the path of the URI being observed.
    */
   @SuppressWarnings("unused")
   public String getPath()
   {
      return mUri.getPath();
   }

   /**
    * The URI that is being observed for changes.
    *
    * @return  Returns the URI being observed for changes.
    */
   @SuppressWarnings("unused")
   public Uri getUri()
   {
      return mUri;
   }

   /**
    * Gets the previous fetched value of the hardware setting from the provider. Internally may call reload() if the
    * held value is stale.
    *
    * @return  Returns the current value of the hardware setting.
    */
   public T getValue()
   {
      this.reloadIfNecessary();
      return mValue;
   }
   
   /**
    * Gets the previous fetched value of the hardware setting from the provider.
    *
    * @return  Returns the current value of the hardware setting.
    */
   public T getValueWithoutReload()
   {
      return mValue;
   }

   /**
    * Returns an indication as to whether or not the this instance of the HardwareSettingObserver instance is registered.
    *
    * @return  Returns true if the instance of the HardwareSettingObserver instance is registered, otherwise false is
    *          returned.
    */
   @SuppressWarnings("unused")
   public boolean isRegistered()
   {
      // True between register() and unregister(), even when no change notifications were
      // registered because no listener was set.
      return mResolver != null;
   }

   /**
    * Returns true if no value is held or the value held by this class is older than the maximum age.
    * @return  Returns true if no value is held or the value held by this class is older than the maximum age.
    */
   public boolean isReloadNecessary()
   {
      return this.isReloadNecessary(System.currentTimeMillis());
   }
   
   /**
    * Returns true if no value is held or the value held by this class is older than the maximum age.
    * @return  Returns true if no value is held or the value held by this class is older than the maximum age.
    */
   public boolean isReloadNecessary(long currentMsec)
   {
      if (mAge < 0)
      {
         return true;
      }
      
      if (mMaxAge > 0)
      {
         // With a max age of 1000 and a read at t=5000, the value is stale from t=6000 onward.
         return currentMsec - mAge >= mMaxAge;
      }

      return false;
   }
   
   /**
    * Called when content changed. Triggers a reload() and then calls the change handler.
    *
    * @param selfChange  Unused.
    */
   @Override
   public void onChange(boolean selfChange)
   {
      // The listener is called after every change notification, even when the decoded value is
      // unchanged or the read failed.
      this.reload();
      if (mListener != null)
      {
         Log.d("onChange: notify listener value: [%s]", mValue);
         mListener.onHardwareSettingChange(this, mValue);
      }
   }
   
   /**
    * Registers the HardwareSettingObserver instance to observe for changes reported by the content provider, and
    * loads the initial value from the provider. Must be called with an active, unregistered context. You must have
    * read privileges on the content provider.
    *
    * @param context    An active, unregistered context.
    * @return           The instance of the HardwareSettingObserver instance to allow chaining.
     */
   @SuppressWarnings({"ConstantConditions", "UnusedReturnValue"})
   public HardwareSettingObserver<T> register(Context context)
   {
      if (context == null)
      {
         throw new IllegalArgumentException("Null context provided");
      }
      else if (mContext == context)
      {
         Log.d("register: already registered to same context");
         return this;
      }
      else if (mContext != null)
      {
         throw new IllegalStateException("register: already registered with another context, unregister from it first");
      }

      Log.d("register: will register with new context");

      // Context and resolver are stored before the initial read because reload() reads through
      // mResolver. The initial read goes through onChange, so a listener is also called once with
      // the starting value.
      mContext = context;
      final ContentResolver resolver = mResolver = context.getContentResolver();
      // A listener added later through withChangeListener() gets no provider notifications until
      // the observer is unregistered and registered again.
      if (mListener != null)
      {
         resolver.registerContentObserver(mUri, false, this);
         mRegistered = true;
         Log.d("register: registered content observer");
      }
      else
      {
         Log.d("register: not registering content observer for change notifications because no listener set");
      }

      // Read the initial value
      this.onChange(false);

      return this;
   }

   /**
    * Reload the value if necessary.
    * @return  This HardwareSettingObserver instance.
    */
   @SuppressWarnings("unused")
   public HardwareSettingObserver<T> reloadIfNecessary()
   {
      // Reloads only when no value is held or the held value has passed its max age.
      if (isReloadNecessary()) reload();
      return this;
   }

   /**
    * Write a new value to the provider immediately and pass it to the change handler, if one is set.
    *
    * @param context  An active context.
    * @param newValue The new value to be set.
    */
   public void setInstantValue(Context context, T newValue)
   {
      Log.d("setInstantValue: new value: [%s]", newValue);
      // Writes through the given context whether or not the observer is registered; update() also
      // calls the listener.
      mValue = newValue;
      mAge = System.currentTimeMillis(); // We just set a new value here, set the read time to now.
      update(context.getContentResolver(), newValue);
   }

   /**
    * Sets the new value of the current hardware setting.
    *
    * @param newValue  The new value.
    */
   @SuppressWarnings("unused")
   public void setValue(T newValue)
   {
      // An equal value skips both the write and the listener call. When nothing is held, the value
      // is always written.
      if ((mValue != null) && mValue.equals(newValue))
      {
         Log.d("setValue: value is already: [%s]", newValue);
         return;
      }

      Log.d("setValue: new value: [%s]", newValue);
      final ContentResolver resolver = mResolver;
      // When not registered, only the local copy changes and nothing reaches the provider, but the
      // listener is still called.
      if (resolver != null)
      {
         update(resolver, newValue);
      }
      else
      {
         Log.w("setValue: not registered for %s", mUri);
         mValue = newValue;
         mAge = System.currentTimeMillis(); // We just set a new value here, set the read time to now.
         if (mListener != null)
         {
            Log.d("setValue: notify listener value: [%s]", newValue);
            mListener.onHardwareSettingChange(this, newValue);
         }
      }
   }

   /**
    * Unregisters this instance of the HardwareSettingObserver instance from the context.
    *
    * @return           The instance of the HardwareSettingObserver instance to allow chaining.
    */
   @SuppressWarnings("UnusedReturnValue")
   public HardwareSettingObserver<T> unregister()
   {
      final ContentResolver resolver;
      if (mContext != null)
      {
         Log.d("unregister: will unregister from context");
         // The observer is unregistered from the resolver only if register() registered it.
         // Afterward reload() cannot query and keeps the last value.
         if (mRegistered && ((resolver = mResolver) != null))
         {
            resolver.unregisterContentObserver(this);
            mRegistered = false;
            Log.d("unregister: unregistered content observer from change notifications");
         }
         else
         {
            Log.d("unregister: did not previous register for change notifications");
         }
         mResolver = null;
         mContext = null;
      }
      else
      {
         Log.d("unregister: not registered");
      }

      return this;
   }

    /**
     * Sets a change listener on the instance.
     *
     * @param changeListener An instance of a OnChangeListener<T> derived class to handle onChange changes.
     *
     * @return           The instance of the HardwareSettingObserver instance to allow chaining.
     */
    @SuppressWarnings("UnusedReturnValue")
    public HardwareSettingObserver<T> withChangeListener(OnChangeListener<T> changeListener)
    {
        mListener = changeListener;
        return this;
    }

   /**
    * Sets a default value to be returned by getValue() in the event that the setting fails to load or is not set.
    *
    * @param defaultValue   The default value to be used.
    * @return               The instance of the HardwareSettingObserver instance to allow chaining.
    */
   public HardwareSettingObserver<T> withDefault(T defaultValue)
   {
      mDefault = defaultValue;
      return this;
   }

    /**
     * Sets the log prefix that is added to each log message header.
     *
     * @param prefix  The marker to be added to each log message header.
     * @return        Returns the instance of this class.
     */
   @SuppressWarnings("UnusedReturnValue")
    public HardwareSettingObserver<T> withLogPrefix(String prefix)
    {
        Log.withPrefix(prefix);
        return this;
    }

    /**
     * Sets the log tag that is used in the log messages.
     *
     * @param tag     The tag to be used in the log messages.
     * @return        Returns the instance of this class.
     */
    @SuppressWarnings("UnusedReturnValue")
    public HardwareSettingObserver<T> withLogTag(String tag)
    {
        Log.withTag(tag);
        return this;
    }
      
   /**
    * Sets the maximum amount of time (in milliseconds) before the value in this instance is considered
    * stale and is reloaded on the next call to getValue().
    * <p>
    * A value of zero or less means that the value will be held indefinitely until it is updated.
    *
    * @param maxTimeMsec   The max time that this value can be held without new data in milliseconds.
    * @return              The instance of the HardwareSettingObserver instance to allow chaining.
   **/
   public HardwareSettingObserver<T> withMaxAge(long maxTimeMsec)
   {
      mMaxAge = maxTimeMsec;
      return this;
   }

   /**
    * Set the minimum log level value to be logged. All values smaller than this will be ignored and not logged.
    *
    * @param level   One of Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, or Log.ASSERT.
    * @return        Returns the instance of this class.
    */
   @SuppressWarnings("UnusedReturnValue")
   public HardwareSettingObserver<T> withMinLogLevel(int level)
   {
      Log.withMinLogLevel(level);
      return this;
   }
   // endregion ========================================================================================================

   // region ===========================================================================================================
   //    ____       _            _        __  ___      __  __               __
   //   / __ \_____(_)   ______ _/ /____  /  |/  /___  / /_/ /_  ____  ____/ /____
   //  / /_/ / ___/ / | / / __ `/ __/ _ \/ /|_/ / __ \/ __/ __ \/ __ \/ __  / ___/
   // / ____/ /  / /| |/ / /_/ / /_/  __/ /  / / /_/ / /_/ / / / /_/ / /_/ (__  )
   // /_/   /_/  /_/ |___/\__,_/\__/\___/_/  /_/\____/\__/_/ /_/\____/\__,_/____/
   // region =======================================================================================
   private String reload(ContentResolver resolver)
   {
      Log.d("reload: querying: " + mUri);

      // Read in the value from the mResolver
      String value = null;
      // Only the first row is used, and the cursor is closed on every path through the finally
      // block.
      final Cursor cursor = resolver.query(mUri, new String[]{"name", "value"}, null, null, null);
      if (cursor != null)
      {
         try
         {
            // Extract the settings value from the cursor.
            if (cursor.moveToFirst())
            {
               int index = cursor.getColumnIndex("value");
               // getColumnIndex returns -1 when the provider's cursor has no "value" column.
               if (index >= 0)
               {
                  value = cursor.getString(index);
                  if (value == null)
                  {
                     Log.w("reload: column [value] at index [%d] returned null", index);
                  }
                  else
                  {
                     Log.d("reload: column [value] at index [%d] returned [%s]", index, value);
                  }
               }
               else
               {
                  Log.e("reload: no column [value] defined for %s", mUri);
               }
            }
            else
            {
               Log.w("reload: cursor returned no results for %s", mUri);
            }
         }
         finally
         {
            cursor.close();
         }

      }
      else
      {
         Log.w("reload: no cursor returned for %s", mUri);
      }

      // Null covers every failure: no cursor, no rows, no "value" column, or a null cell.
      return value;
   }

   /**
    * Re-reads a new value from the content provider. Does not call the change handler.
    *
    * @return  This HardwareSettingObserver instance.
    */
   public HardwareSettingObserver<T> reload()
   {
      // Read the settings
      String encodedValue;
      final ContentResolver resolver = mResolver;
      if (resolver != null)
      {
         encodedValue = reload(resolver);
      } else
      {
         Log.w("reload: not registered: %s", mUri);
         encodedValue = null; // Failed
      }

      // If there was no failure, decode the string.
      mAge = Long.MIN_VALUE;
      // As in getInstantValue, the age is cleared before decoding, so only a successful decode
      // marks the value as fresh.
      if (encodedValue != null)
      {
         mValue = mCodec.decode(encodedValue);
         mAge = System.currentTimeMillis();
         Log.d("reload: string [%s] decoded to value: [%s]", encodedValue, mValue);
      }
      else if (mValue == null)
      {
         Log.d("reload: no data to decode, using default: [%s]", mDefault);
         mValue = mDefault;
      }
      else
      {
         Log.d("reload: no data to decode, using existing value: [%s]", mValue);
      }

      return this;
   }

   private void update(ContentResolver resolver, T newValue)
   {
      // The local copy and its age are set before the provider write, so they change even if the
      // write has no effect.
      mValue = newValue;
      mAge = System.currentTimeMillis(); // We just set a new value here, set the read time to now.

      final String field = getField();
      String encodedValue = mCodec.encode(newValue);
      Log.d("setValue: name: [%s], encoded: [%s]", field, encodedValue);

      ContentValues values = new ContentValues();
      // The key is the last path segment, which is what HardwareSettingProvider.update() looks up.
      values.put(field, encodedValue);
      resolver.update(mUri, values, null, null);
      // The listener is called regardless of how many rows the provider reports as updated.
      if (mListener != null)
      {
         Log.d("setValue: notify listener value: [%s]", newValue);
         mListener.onHardwareSettingChange(this, newValue);
      }
   }
   // endregion ====================================================================================

   @Override
   public boolean deliverSelfNotifications()
   {
      // Declines change notifications that are flagged as self changes.
      return false;
   }
   // endregion ========================================================================================================

   public HardwareSettingObserver(Uri uri, Codec<T> codec)
   {
      this(uri, codec, null);
   }

   public HardwareSettingObserver(Uri uri, Codec<T> codec, OnChangeListener<T> listener)
   {
      // The handler is bound to the main looper, so onChange() and the listener run on the main
      // thread whichever thread constructed this.
      super(new Handler(Looper.getMainLooper()));
      mUri = uri;
      mCodec = codec;
      mListener = listener;
   }
}
