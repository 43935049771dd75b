package com.norletor.commonframework.hardware;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class provides conversion between primitive types, String, JSONObject, and
 * JSONArray objects.
 */
public final class Conversions
{
   /**
    * Converts any supported type to its logical boolean representation.
    *
    * @param value    Any primitive type or a string that needs to be converted.
    * @return         The logical representation of `value` as a boolean.
    *                 Null or unsupported types return `false`. NaN also returns `false`.
    */
   public static boolean anyToBool(Object value)
   {
      // Null, unsupported types and anything whose numeric value is NaN all map to false, so
      // callers cannot tell "false" from "unreadable".
      if (value == null)
      {
         return false;
      }
      else if (value instanceof Boolean)
      {
         return (boolean)value;
      }
      else if (value instanceof Character)
      {
         // Only the NUL character is false; every other char, including '0', is true.
         return ((char)value != Character.MIN_VALUE);
      }
      else if (value instanceof Number)
      {
         // Goes through doubleValue(), so a NaN Float or Double is false, and every non-zero value
         // is true whatever its type.
         return Conversions.doubleToBool(((Number)value).doubleValue());
      }
      else if ((value instanceof CharSequence) || (value instanceof String))
      {
         return Conversions.stringToBool(value.toString());
      }
      else if ((value instanceof JSONObject) || (value instanceof Hardware.JsonObject))
      {
         // Any object is true, including one with no keys, unless it equals JSONObject.NULL.
         return !value.equals(JSONObject.NULL);
      }
      else if ((value instanceof JSONArray) || (value instanceof Hardware.JsonArray))
      {
         // An array is true only when it holds at least one element.
         return (((JSONArray)value).length() > 0);
      }
      else if (value instanceof Hardware.JsonValue)
      {
         // Unwraps the held value and converts that, so the wrapper type has no effect on the
         // result.
         return anyToBool(((Hardware.JsonValue)value).asInternalObject());
      }
      else
      {
         // Unsupported or unknown value
         return false;
      }
   }

   /**
    * Converts any supported type to its double (real number) representation.
    *
    * @param value    Any primitive type or a string that needs to be converted.
    * @return         The double representation of the supplied value. Null values return
    *                 `NaN`. Values that cannot be converted return `NaN`. Booleans are converted
    *                 to return 1 for true, or 0 for false. False JSONObject/JSONArray
    *                 structures return 0, and true structures return 1.
    *                 This method supports binary representations of ints
    *                 (prefixed with "0b"), and hexadecimal representations of ints (prefixed
    *                 with "0x"). Underscores, commas and whitespace in strings are removed
    *                 before being converted.
    */
   public static double anyToDouble(Object value)
   {
      if (value == null)
      {
         return Double.NaN;
      }
      else if (value instanceof Boolean)
      {
         return (boolean)value ? 1.0 : 0.0;
      }
      else if (value instanceof Byte)
      {
         // Bytes are read as unsigned; this must come before the Number branch, which would
         // sign-extend. For example, (byte)-1 gives 255.0, not -1.0.
         return ((int)((byte)value) & 0xFF);
      }
      else if (value instanceof Character)
      {
         // Yields the UTF-16 code unit; for example, 'A' gives 65.0.
         return ((int)((char)value));
      }
      else if (value instanceof Number)
      {
         return ((Number)value).doubleValue();
      }
      else if ((value instanceof String) || (value instanceof CharSequence))
      {
         return Conversions.stringToDouble(value.toString());
      }
      else if ((value instanceof JSONObject) || (value instanceof Hardware.JsonObject)
            || (value instanceof JSONArray) || (value instanceof Hardware.JsonArray))
      {
         // Structures follow the anyToBool rules, so an empty array gives 0.0 and a non-empty one
         // gives 1.0.
         return anyToBool(value) ? 1.0 : 0.0;
      }
      else if (value instanceof Hardware.JsonValue)
      {
         return anyToDouble(((Hardware.JsonValue)value).asInternalObject());
      }
      else
      {
         // Unsupported or unknown value. Try to convert from string.
         return Conversions.stringToDouble(value.toString());
      }
   }

   /**
    * Converts any supported type to its int (integer) representation.
    *
    * @param value    Any primitive type or a string that needs to be converted.
    * @return         The integer representation of the supplied value. Null values return 0.
    *                 Values that cannot be converted return 0. Booleans are converted to return
    *                 1 for true, or 0 for false. False JSONObject/JSONArray structures return
    *                 0, and true structures return 1.
    *                 Strings are converted to a double first and then to an int.
    *                 This method supports binary representations of ints (prefixed with "0b"),
    *                 and hexadecimal representations of ints (prefixed with "0x"). Underscores,
    *                 commas and whitespace in strings are removed before being converted.
    */
   public static int anyToInt(Object value)
   {
      if (value == null)
      {
         return 0;
      }
      else if (value instanceof Boolean)
      {
         return (boolean)value ? 1 : 0;
      }
      else if (value instanceof Byte)
      {
         // Unsigned, as in anyToDouble: (byte)0x80 gives 128, not -128.
         return ((int)((byte)value) & 0xFF);
      }
      else if (value instanceof Character)
      {
         return (int)((char)value);
      }
      else if (value instanceof Number)
      {
         // Saturates instead of wrapping: a Long of 5000000000 gives Integer.MAX_VALUE, 3.9 gives
         // 3 and -3.9 gives -3.
         return doubleToInt(((Number)value).doubleValue());
      }
      else if ((value instanceof String) || (value instanceof CharSequence))
      {
         // Parsed as a double first, so "0x1F" gives 31, "2.7" gives 2, and unparsable text gives
         // 0.
         return Conversions.stringToInt(value.toString());
      }
      else if ((value instanceof Hardware.JsonObject) || (value instanceof JSONObject)
            || (value instanceof Hardware.JsonArray) || (value instanceof JSONArray))
      {
         return anyToBool(value) ? 1 : 0;
      }
      else if (value instanceof Hardware.JsonValue)
      {
         return anyToInt(((Hardware.JsonValue)value).asInternalObject());
      }
      else
      {
         // Unsupported or unknown value. Try to convert from string.
         return Conversions.stringToInt(value.toString());
      }
   }

   /**
    * Converts any supported type to its string representation.
    *
    * @param value    Any primitive type or a string that needs to be converted.
    * @return         The string representation of the supplied value. Null values return null.
    *                 Generally values using their default `toString()` overloaded method result.
    *                 The following overrides are used for class reference types:
    *
    *                   JSONObject   -  "[Object]"
    *                   JSONArray    -  "[Array]"
    *                   Boolean      -  "true" or "false"
    *
    *                 Likewise, the following overrides are applied for numbers:
    *
    *                   Byte         -  "0xFF" (hexadecimal format)
    *                   [Short,Int,Long]
    *                                -  "12345"
    *                   [Float, Double]
    *                                -  "0.5"
    *                                -  If NaN, "NaN".
    *                                -  If +/- Infinity, "Infinity" or "-Infinity"
    *                                   respectively.
    */
   public static String anyToString(Object value)
   {
      if (value == null)
      {
         return null;
      }
      else if ((value instanceof String) || (value instanceof CharSequence)
            || (value instanceof Character))
      {
         // Character is tested before Number, so 'A' becomes "A" and not a code value.
         return value.toString();
      }
      else if (value instanceof Boolean)
      {
         return boolToString((boolean)value);
      }
      else if (value instanceof Number)
      {
         return numberToString((Number)value);
      }
      else if (value instanceof Hardware.JsonObject)
      {
         return ((Hardware.JsonObject)value).isNull() ? null : "[Object]";
      }
      else if (value instanceof JSONObject)
      {
         return value.equals(JSONObject.NULL) ? null : "[Object]";
      }
      else if (value.equals(JSONObject.NULL))
      {
         return null;
      }
      else if ((value instanceof Hardware.JsonArray) || (value instanceof JSONArray))
      {
         return "[Array]";
      }
      else if (value instanceof Hardware.JsonValue)
      {
         return anyToString(((Hardware.JsonValue)value).asInternalObject());
      }
      else
      {
         return value.toString();
      }
   }

   /**
    * Converts a double (real number) to a boolean value.
    *
    * @param value    The double to be converted.
    * @return         `true` if the value is all other values besides zero or NaN. Zero or NaN
    *                 always return `false`.
    */
   public static boolean doubleToBool(double value)
   {
      // NaN compares unequal to 0.0, so without the explicit NaN test it would be true.
      return !Double.isNaN(value) && (value != 0.0);
   }

   /**
    * Converts a double (real number) to an integer.
    *
    * @param value    The double to be converted.
    * @return         The value as a truncated int. NaN values return 0. Values larger (or smaller)
    *                 than the int format will return limited values at the format bounds, i.e.
    *                 min or max value, depending on the incoming `value` parameter.
     */
   public static int doubleToInt(double value)
   {
      if (Double.isNaN(value))
      {
         return 0;
      }
      else if (Double.isInfinite(value))
      {
         // Infinities saturate to the int bounds rather than reaching the cast.
         return (value < 0.0) ? Integer.MIN_VALUE : Integer.MAX_VALUE;
      }
      else
      {
         // Clamps before the cast, which truncates toward zero: 2.9e9 gives 2147483647 and -7.5
         // gives -7.
         return (int)Conversions.clamp(Integer.MIN_VALUE, value, Integer.MAX_VALUE);
      }
   }

   /**
    * Converts a double (real number) to a string.
    *
    * @param value    The double to be converted.
    * @return         The string representation of the double value. NaN and +/-Infinity values
    *                 return "NaN", "-Infinity", and "Infinity" respectively.
    *                 Whole numbers (ones with no decimal part) are returned as a string without
    *                 a decimal point.
    */
   public static String doubleToString(double value)
   {
      if (Double.isNaN(value))
      {
         return "NaN";
      }
      else if (Double.isInfinite(value))
      {
         return (value < 0.0) ? "-Infinity" : "Infinity";
      }
      // Return the value as an int if will fit in an int
      else if ((value <= Integer.MAX_VALUE) && (value >= Integer.MIN_VALUE)
            && (value == (int)value))
      {
         return Integer.toString((int)value);
      }
      else
      {
         return Double.toString(value);
      }
   }

   /**
    * Converts a number to a string.
    *
    * @param number   An instance of a Number to be converted. This is an instance of a class or
    *                 sub-class of a primitive number.
    * @return         The string representation of the provided number. Null values
    *                 will return null.
    *                 Based upon the number type, the following formats are used:
    *
    *                   Byte         -  "0xFF" (hexadecimal format)
    *                   [Short,Int,Long]
    *                                -  "12345"
    *                   [Float, Double]
    *                                -  "0.5"
     */
   public static String numberToString(Number number)
   {
      if (number == null)
      {
         return null;
      }
      else if (number instanceof Byte)
      {
         // Unsigned, two upper-case hex digits: (byte)-1 gives "0xFF" and 10 gives "0x0A".
         // Locale.ROOT keeps the digits ASCII in every locale.
         return String.format(Locale.ROOT, "0x%02X", (((Byte)number).byteValue() & 0xFF));
      }
      else if ((number instanceof Short) || (number instanceof Integer) || (number instanceof Long))
      {
         return number.toString();
      }
      else if ((number instanceof Double) || (number instanceof Float))
      {
         // A Float is widened first, so whole floats lose the decimal point, and 0.1f prints as
         // "0.10000000149011612".
         return Conversions.doubleToString(number.doubleValue());
      }
      // Unknown or invalid number type
      else
      {
         return number.toString();
      }
   }

   // Strips underscores, commas and whitespace from `startIndex` on; yields "0" if nothing remains.
   private static String removeUnderscores(String value, int startIndex)
   {
      StringBuilder chars = new StringBuilder();
      int length = value.length();
      for (int i = startIndex; i < length; i++)
      {
         char ch = value.charAt(i);
         if ((ch != '_') && (ch != ',') && !Character.isWhitespace(ch))
         {
            chars.append(value.charAt(i));
         }
      }
      // An empty remainder becomes "0", so "0x" or "0b_" parses as 0 instead of failing.
      if (chars.length() < 1)
      {
         chars.append('0');
      }

      return chars.toString();
   }

   /**
    * Converts an string to a boolean value.
    *
    * @param value    The string to be converted.
    * @return         `true` unless the string is null, empty, or one of: "false", "0", or "no".
    *                 These are case insensitive. Otherwise the string returns `true`.
    */
   public static boolean stringToBool(String value)
   {
      // Only "0" is compared case-sensitively and exactly, so "0.0", "00" or " false" with a space
      // all give true.
      return (value != null)
            && !value.isEmpty()
            && !value.equalsIgnoreCase("false")
            && !value.equals("0")
            && !value.equalsIgnoreCase("no");
   }

   /**
    * Converts a string to a double (real number).
    *
    * @param value    The string to be converted.
    * @return         The value as a double. Unlike other conversions, a false/true value
    *                 will be converted to 0.0 or 1.0 respectively. Non-numeric, NaN,
    *                 +/-Infinite string values are also supported. This method supports binary
    *                 representations of ints (prefixed with "0b"), and hexadecimal
    *                 representations of ints (prefixed with "0x"). Underscores, commas and
    *                 whitespace in strings are removed before being converted. Null, blank or
    *                 unparsable strings return NaN.
     */
   public static double stringToDouble(String value)
   {
      if (value == null)
      {
         return Double.NaN;
      }

      double result;

      try
      {
         // Blank input must be caught here: removeUnderscores would turn it into "0", and it would
         // parse as 0.0 instead of NaN.
         if (value.matches("\\s*"))
         {
            return Double.NaN;
         }
         else if (value.equalsIgnoreCase("NaN"))
         {
            result = Double.NaN;
         }
         else if (value.equalsIgnoreCase("-Infinity"))
         {
            result = Double.NEGATIVE_INFINITY;
         }
         else if (value.equalsIgnoreCase("Infinity") || value.equalsIgnoreCase("+Infinity"))
         {
            result = Double.POSITIVE_INFINITY;
         }
         else if (value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no"))
         {
            // Word forms return straight away and are never parsed as numbers.
            return 0.0;
         }
         else if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes"))
         {
            return 1.0;
         }
         else if (value.startsWith("0x") || value.startsWith("0X"))
         {
            // Convert from a hexadecimal integer string
            result = Integer.parseInt(removeUnderscores(value, 2), 16);
         }
         else if (value.startsWith("0b") || value.startsWith("0B"))
         {
            // Convert from a binary integer string
            result = Integer.parseInt(removeUnderscores(value, 2), 2);
         }
         else
         {
            // Separators are dropped without checking position: "1,234.5" gives 1234.5, but "1,5"
            // gives 15.
            result = Double.parseDouble(removeUnderscores(value, 0));
         }
      }
      catch (NumberFormatException error)
      {
         // Every parse failure, including hex or binary overflow, becomes NaN, which stringToInt
         // turns into 0.
         result = Double.NaN;
      }

      return result;
   }

   /**
    * Converts a string to an int, using the doubleToInt() method.
    *
    * @param value    The string to be converted.
    * @return         The value as an integer value.
     */
   public static int stringToInt(String value)
   {
      // "3.7" gives 3, "abc" gives 0, and "1e12" saturates to Integer.MAX_VALUE.
      return doubleToInt(stringToDouble(value));
   }

   /**
    * Converts a boolean to its conventional string representation. This will be either
    * "true" or "false".
    *
    * @param value    The boolean to be converted.
    * @return         The string "true" or "false" depending on the parameter.
     */
   public static String boolToString(boolean value)
   {
      return (value ? "true" : "false");
   }

   // region ========== Conversion Helper Methods ==========================================
   /**
    * Clamps the supplied value to the given minimum and maximum values such that
    * `minValue <= value <= maxValue`.
    *
    * @param minValue The minimum allowable value for the given value.
    * @param value    The value that should be limited to the supplied minimum and maximum
    *                 values.
    * @param maxValue The maximum allowable value for the given value.
    *
    * @return         The clamped value.
    */
   public static double clamp(double minValue, double value, double maxValue)
   {
      // A NaN value fails both comparisons and is returned unchanged, which is why doubleToInt
      // tests NaN before calling this.
      return (value < minValue ? minValue : (value > maxValue ? maxValue : value));
   }

   // endregion ========== Conversion Helper Methods ==========================================
}
