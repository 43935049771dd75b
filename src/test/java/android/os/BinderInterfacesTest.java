/*
 * Checks each listed binder interface end to end through a real Proxy. implement uses ASM to write
 * a concrete subclass of the interface's abstract Stub whose methods hand a method key and boxed
 * arguments to a handler. The test wraps that stub in a second Binder so that asInterface returns
 * a Proxy, calls every method with position-dependent values from value, and uses same to compare
 * what the stub received and what the proxy returned. Generated classes are cached in GENERATED,
 * and each keeps its handler in a static field, so implement sets it before each new instance and
 * the latest handler serves every instance of that class.
 */
package android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.norletor.commonframework.ISMARTPersistenceStorageService;
import com.norletor.commonframework.ISMARTUsbStorageService;
import com.norletor.commonframework.SMARTPendingIntent;
import com.norletor.commonframework.app.IAppCallback;
import com.norletor.commonframework.app.IAppsService;
import com.norletor.commonframework.app.model.App;
import com.norletor.commonframework.app.model.AppInfo;
import com.norletor.commonframework.metrics.IAnalyticsService;
import com.norletor.commonframework.nfc.api.INfcRfidCallback;
import com.norletor.commonframework.nfc.api.INfcRfidManager;
import com.norletor.commonframework.nfc.api.NfcTagId;
import com.norletor.commonframework.nfc.api.NfcTagInfo;
import com.norletor.commonframework.nfc.api.NfcTagInfoFlags;
import com.norletor.commonframework.nfc.api.NfcTagReaderId;
import com.norletor.commonframework.nfc.api.NfcUserId;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every call of every binder interface, made through a Proxy (Stub.asInterface of a binder that is
 * not local), reaches the implementation with its arguments and brings its result back. The
 * implementations are Stubs generated here whose methods report each call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BinderInterfacesTest {
    /**
     * Each entry must have a nested $Stub class with a static asInterface(IBinder), found by name
     * below.
     */
    private static final Class<?>[] INTERFACES = {
        ISMARTAMX0UpdateService.class, ISMARTDiagnosticsService.class, ISMARTFileTransfer.class,
        ISMARTIOControlBsqListener.class, ISMARTInputSwitcherService.class, ISMARTLogCaptureService.class,
        ISMARTMCUDaemonExtension.class, ISMARTMCUService.class, ISMARTMiracastService.class,
        ISMARTNetworkService.class, ISMARTOverlayWindowListener.class, ISMARTToolService.class,
        ISMARTVideoSwitcherService.class, ISMARTVolumeSettingsService.class, IWfdActionListener.class,
        ISMARTPersistenceStorageService.class, ISMARTUsbStorageService.class, IAppCallback.class,
        IAppsService.class, IAnalyticsService.class, INfcRfidCallback.class, INfcRfidManager.class,
    };

    @Test
    @SuppressWarnings("unchecked")
    public void everyCallThroughAProxyReachesTheStubAndItsResultComesBack() throws Exception {
        for (Class<?> iface : INTERFACES) {
            Map<String, Object> results = new HashMap<>();
            List<Object> received = new ArrayList<>();
            Map<String, Method> methods = new HashMap<>();
            // Keys are name plus JVM descriptor, so overloads stay apart; asBinder is skipped
            // because it comes from IInterface and is not a transaction.
            for (Method m : iface.getMethods()) {
                if (!m.getName().equals("asBinder")) methods.put(key(m), m);
            }
            // The handler appends the key and then the argument array, so after a call received
            // holds exactly [key, args].
            Binder local = (Binder) implement(Class.forName(iface.getName() + "$Stub"), (key, args) -> {
                received.add(key);
                received.add(args);
                for (Object arg : args) {
                    // An out list reaches the stub empty; filling it lets the reply write "out"
                    // back into the caller's list, so both sides compare equal afterwards.
                    if (arg instanceof List && ((List<?>) arg).isEmpty()) ((List<Object>) arg).add("out"); // an out list
                }
                Method m = methods.get(key);
                // Results use n = 1 while arguments start at 2, so a result echoed from an
                // argument would not match.
                Object result = value(m.getReturnType(), m.getGenericReturnType(), 1);
                results.put(key, result);
                return result;
            });
            // A separate Binder with no attached interface makes queryLocalInterface return null,
            // so asInterface builds a Proxy; its onTransact forwards each parcel to the stub, so
            // every call is marshalled and unmarshalled.
            IBinder remote = new Binder() {
                @Override
                protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                    return local.transact(code, data, reply, flags);
                }
            };
            Object proxy = Class.forName(iface.getName() + "$Stub").getMethod("asInterface", IBinder.class)
                    .invoke(null, remote);
            assertTrue(iface + " is not proxied", proxy != local);
            for (Map.Entry<String, Method> entry : methods.entrySet()) {
                Method m = entry.getValue();
                Object[] args = new Object[m.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    // Argument i gets n = i + 2, so two swapped arguments of the same type differ.
                    args[i] = value(m.getParameterTypes()[i], m.getGenericParameterTypes()[i], i + 2);
                }
                // Cleared per call so the indices below refer to this call only.
                received.clear();
                Object result = m.invoke(proxy, args);
                String call = iface.getSimpleName() + "." + entry.getKey();
                // Comparing a sublist of at most one element makes a stub that was never reached
                // fail this assertion rather than throw an index error.
                assertEquals(call, Arrays.asList(entry.getKey()), received.subList(0, Math.min(1, received.size())));
                Object[] got = (Object[]) received.get(1);
                for (int i = 0; i < args.length; i++) {
                    assertTrue(call + " argument " + i + ": " + got[i], same(args[i], got[i]));
                }
                // For void methods the proxy returns null and the handler stored null, which same
                // accepts.
                assertTrue(call + " result: " + result, same(results.get(entry.getKey()), result));
            }
        }
    }

    /** Distinct sample values per position, so swapped or shifted arguments show. */
    private static Object value(Class<?> type, Type generic, int n) {
        // Each branch returns a value that survives a parcel round trip and differs by n; for
        // example, an int at n = 3 is 103.
        if (type == void.class) return null;
        if (type == boolean.class) return n % 2 == 0;
        if (type == int.class) return 100 + n;
        if (type == long.class) return 1_000_000_000_000L + n;
        if (type == String.class) return "s" + n;
        if (type == String[].class) return new String[] {"a" + n, "b"};
        if (type == int[].class) return new int[] {n, 9};
        // Lists take the element class from the generic parameter and hold the values for n and n
        // + 1.
        if (type == List.class) {
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            return new ArrayList<>(Arrays.asList(value((Class<?>) item, item, n), value((Class<?>) item, item, n + 1)));
        }
        // Enums always give their last constant, whatever n is.
        if (type.isEnum()) return type.getEnumConstants()[type.getEnumConstants().length - 1];
        if (type == Bundle.class) {
            Bundle bundle = new Bundle();
            bundle.putString("k", "v" + n);
            return bundle;
        }
        if (type == IBinder.class) return new Binder();
        if (type == Messenger.class) return new Messenger(new Handler(Looper.getMainLooper()));
        // A callback argument is a generated Stub whose methods return null; same compares it by
        // the binder behind it.
        if (IInterface.class.isAssignableFrom(type)) {
            try {
                return implement(Class.forName(type.getName() + "$Stub"), (key, args) -> null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (type == NfcTagId.class) return new NfcTagId(n);
        if (type == NfcTagReaderId.class) return new NfcTagReaderId(n);
        if (type == NfcTagInfo.class) {
            return NfcTagInfo.create(NfcTagInfoFlags.create(n, 2), 1, new UUID(n, 1), NfcUserId.create("u" + n),
                    new UUID(2, n), new byte[] {(byte) n});
        }
        if (type == ParcelUuid.class) return new ParcelUuid(new UUID(n, n));
        if (type == App.class) return new App("t" + n, "p" + n);
        if (type == AppInfo.class) return new AppInfo("t" + n, "p" + n, false, "u" + n);
        if (type == MiracastDeviceInfo.class) return new MiracastDeviceInfo();
        if (type == WfdStatus.class) return new WfdStatus(n);
        if (type == SMARTPendingIntent.class) return SMARTPendingIntent.getBroadcast(n, new Intent("a" + n));
        return null; // Surface, Bitmap: sent as null
    }

    private static boolean same(Object a, Object b) {
        // Two nulls match; a null against a value does not.
        if (a == null || b == null) return a == b;
        // Interfaces match when both wrap the very same binder object.
        if (a instanceof IInterface) return b instanceof IInterface && ((IInterface) a).asBinder() == ((IInterface) b).asBinder();
        if (a instanceof IBinder || a instanceof Messenger) return a.equals(b);
        // Lists match element by element with same, then by length, so a longer y also fails.
        if (a instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            for (int i = 0; i < x.size(); i++) if (i >= y.size() || !same(x.get(i), y.get(i))) return false;
            return x.size() == y.size();
        }
        // Parcelables are compared by the bytes writeParcelable produces, so their classes need no
        // equals.
        if (a instanceof Parcelable) return Arrays.equals(marshall((Parcelable) a), marshall((Parcelable) b));
        // deepEquals also compares arrays such as String[] and int[] by content.
        return Objects.deepEquals(a, b);
    }

    /**
     * Recycled in finally so the pooled Parcel goes back even if writing throws.
     */
    private static byte[] marshall(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * For example, foo(int, String) returning void gives foo(ILjava/lang/String;)V; the generated
     * methods pass the same key.
     */
    private static String key(Method m) {
        return m.getName() + org.objectweb.asm.Type.getMethodDescriptor(m);
    }

    /**
     * A class name can be defined only once per class loader, so each stub's generated class is
     * made once and reused.
     */
    private static final Map<Class<?>, Class<?>> GENERATED = new HashMap<>();

    /**
     * A concrete subclass of an abstract Stub whose every abstract method hands its key and
     * arguments to the handler and returns the handler's answer.
     */
    private static Object implement(Class<?> stub, BiFunction<String, Object[], Object> handler) throws Exception {
        Class<?> generated = GENERATED.get(stub);
        if (generated == null) {
            // The subclass sits in the stub's package, which defineClass through
            // privateLookupIn(stub) requires.
            String owner = org.objectweb.asm.Type.getInternalName(stub) + "$Generated";
            String handlerType = "Ljava/util/function/BiFunction;";
            // COMPUTE_MAXS fills in the stack and local sizes, so visitMaxs(0, 0) is enough; the
            // generated code has no branches, so no stack map frames are needed.
            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            cw.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, owner, null, org.objectweb.asm.Type.getInternalName(stub), null);
            cw.visitField(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, "handler", handlerType, null, null).visitEnd();
            // A no-arg constructor that only calls the Stub's no-arg constructor.
            MethodVisitor init = cw.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
            init.visitVarInsn(Opcodes.ALOAD, 0);
            init.visitMethodInsn(Opcodes.INVOKESPECIAL, org.objectweb.asm.Type.getInternalName(stub), "<init>", "()V", false);
            init.visitInsn(Opcodes.RETURN);
            init.visitMaxs(0, 0);
            init.visitEnd();
            for (Method m : stub.getMethods()) {
                // Only abstract methods, the interface's own, are generated; the Stub's concrete
                // methods such as onTransact stay as they are.
                if (!Modifier.isAbstract(m.getModifiers())) continue;
                org.objectweb.asm.Type method = org.objectweb.asm.Type.getType(m);
                MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, m.getName(), method.getDescriptor(), null, null);
                // Stack for apply: the handler, the key, then an Object[] of the parameters.
                mv.visitFieldInsn(Opcodes.GETSTATIC, owner, "handler", handlerType);
                mv.visitLdcInsn(key(m));
                org.objectweb.asm.Type[] params = method.getArgumentTypes();
                mv.visitLdcInsn(params.length);
                mv.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/Object");
                // Slot 0 is this; long and double take two slots, so (long, int) loads from slots
                // 1 and 3.
                int slot = 1;
                for (int i = 0; i < params.length; i++) {
                    mv.visitInsn(Opcodes.DUP);
                    mv.visitLdcInsn(i);
                    // getOpcode maps ILOAD to the load instruction for the type, such as LLOAD or
                    // ALOAD.
                    mv.visitVarInsn(params[i].getOpcode(Opcodes.ILOAD), slot);
                    slot += params[i].getSize();
                    box(mv, params[i]);
                    mv.visitInsn(Opcodes.AASTORE);
                }
                mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, "java/util/function/BiFunction", "apply",
                        "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", true);
                unboxAndReturn(mv, method.getReturnType());
                mv.visitMaxs(0, 0);
                mv.visitEnd();
            }
            cw.visitEnd();
            // Defines the bytes in the stub's class loader and package.
            generated = MethodHandles.privateLookupIn(stub, MethodHandles.lookup()).defineClass(cw.toByteArray());
            GENERATED.put(stub, generated);
        }
        // The handler is static, so setting it here switches it for every instance of this
        // generated class, including earlier ones.
        generated.getField("handler").set(null, handler);
        return generated.getConstructor().newInstance();
    }

    /**
     * Each row: descriptor, wrapper class, unboxing method.
     */
    private static final String[][] BOXES = {
        {"Z", "java/lang/Boolean", "booleanValue"}, {"I", "java/lang/Integer", "intValue"},
        {"J", "java/lang/Long", "longValue"}, {"F", "java/lang/Float", "floatValue"},
        {"D", "java/lang/Double", "doubleValue"}, {"B", "java/lang/Byte", "byteValue"},
    };

    /**
     * Reference types match no row and are left as they are, since they are already objects.
     */
    private static void box(MethodVisitor mv, org.objectweb.asm.Type type) {
        for (String[] box : BOXES) {
            if (box[0].equals(type.getDescriptor())) {
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, box[1], "valueOf", "(" + box[0] + ")L" + box[1] + ";", false);
            }
        }
    }

    private static void unboxAndReturn(MethodVisitor mv, org.objectweb.asm.Type type) {
        if (type.getSort() == org.objectweb.asm.Type.VOID) {
            // A void method drops apply's result before returning.
            mv.visitInsn(Opcodes.POP);
            mv.visitInsn(Opcodes.RETURN);
            return;
        }
        for (String[] box : BOXES) {
            if (box[0].equals(type.getDescriptor())) {
                // For int, for example: cast to Integer, call intValue, then IRETURN.
                mv.visitTypeInsn(Opcodes.CHECKCAST, box[1]);
                mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, box[1], box[2], "()" + box[0], false);
                mv.visitInsn(type.getOpcode(Opcodes.IRETURN));
                return;
            }
        }
        // Other types are cast to the return type; for arrays getInternalName gives the descriptor
        // form, such as [I, which CHECKCAST accepts.
        mv.visitTypeInsn(Opcodes.CHECKCAST, type.getInternalName());
        mv.visitInsn(Opcodes.ARETURN);
    }
}
