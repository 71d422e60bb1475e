/*
 * Unit tests that each drive one small helper through its public fields and methods under
 * Robolectric, so that Looper, Binder, View and activities work on the JVM. The tests share no
 * fixture. Some of them depend on state that lives outside the test method. The main-thread
 * executor's work runs only when the shadow main looper is idled. In u15, the effect of
 * CrashGuard.handleThrowable has to last for the later task run. The private stub helper supplies
 * do-nothing interface instances for collaborators whose only role is to be passed around or
 * compared by identity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.SharedSqlStatement;
import app.receiver.IReceiverService;
import app.registry.ConverterRegistry;
import app.registry.FactoryRegistry;
import app.stream.ExceptionCatchingInputStream;
import app.stream.Executors;
import app.stream.HashCachedArrayMap;
import app.stream.LimitedInputStream;
import app.stream.MarkLimitedInputStream;
import app.stream.MultiClassKey;
import app.tasks.AutoEventSettings;
import app.tasks.AutoEventSetupTask;
import app.tasks.CacheDirCallable;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

import com.bumptech.glide.load.ResourceEncoder;
import com.dalbetix.R;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.activity.SetInformationActivity;
import com.dalbetix.activity.SetPasswordActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import guard.CrashGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ParamBuilder;

/** Jobs U1, U3-U7, U9-U12, U14-U16 of the stand-alone utilities; U18 ClickDispatcher; the checks of U19/U20. */
@RunWith(RobolectricTestRunner.class)
public class UtilityJobsTest {

    /**
     * Builds a dynamic proxy whose every method returns null, so calling a method with a primitive
     * return type on it would throw NullPointerException on unboxing; the tests here only hold
     * these objects or compare them by identity.
     */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<?> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }

    @Test
    public void u1_failedReadIsRememberedInsteadOfThrown() {
        IOException failure = new IOException("gone");
        // The wrapped stream throws on every read, so the wrapper must turn the failure into -1
        // (end of stream) and keep the very same exception object, which assertSame checks by
        // identity rather than by message.
        ExceptionCatchingInputStream in = new ExceptionCatchingInputStream();
        in.wrapped = new InputStream() {
            @Override public int read() throws IOException { throw failure; }
        };
        assertEquals(-1, in.read());
        assertSame(failure, in.exception);
    }

    @Test
    public void u3_directRunsNowAndMainThreadRunsWhenTheLooperTurns() {
        List<String> ran = new ArrayList<>();
        // Posted first but expected last: the main-thread task is only queued, and it runs when
        // the shadow main looper is idled, while the direct executor runs its task inside execute.
        Executors.MAIN_THREAD_EXECUTOR.execute(() -> ran.add("main"));
        Executors.DIRECT_EXECUTOR.execute(() -> ran.add("direct"));
        assertEquals(List.of("direct"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("direct", "main"), ran);
    }

    @Test
    public void u6_readsStopAtTheMarkLimitUntilReset() throws Exception {
        MarkLimitedInputStream in = new MarkLimitedInputStream(new ByteArrayInputStream(new byte[20]));
        // With a 20-byte source and a mark limit of 5, reads are capped at 5 bytes: available
        // reports 5, a 10-byte read returns 5, and after that read gives -1 and skip gives 0.
        in.mark(5);
        assertEquals(5, in.available());
        byte[] buffer = new byte[10];
        assertEquals(5, in.read(buffer, 0, 10));
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(3));
        // Reset lifts the cap and rewinds the source to the mark, so a 10-byte read is served in
        // full from the 20 bytes.
        in.reset();
        assertEquals(10, in.read(buffer, 0, 10));
    }

    @Test
    public void u12_describesTargetWithPairsInOrder() {
        // Expected text: the target's simple class name, then the pairs in the order they were
        // added, with a null value printed as null.
        assertEquals("StringBuilder{id=3, name=null}",
                new ParamBuilder(new StringBuilder()).addParam("id", 3).addParam("name", null).toString());
    }

    @Test(expected = NullPointerException.class)
    public void u12_nullTargetIsRejected() {
        new ParamBuilder(null);
    }

    @Test
    public void u14_localBinderIsUsedDirectlyAndRemoteOneIsProxied() {
        IReceiverService local = new IReceiverService() {
            @Override public int handleBundle(Bundle bundle) { return 7; }
            @Override public IBinder asBinder() { return null; }
        };
        Binder binder = new Binder();
        // Attaching the local object under the descriptor makes queryLocalInterface find it, so
        // asInterface hands back that same object without wrapping it.
        binder.attachInterface(local, "com.facebook.ppml.receiver.IReceiverService");
        assertSame(local, IReceiverService.Stub.asInterface(binder));

        // A fresh Binder has no attached interface, so asInterface has to wrap it in the
        // Stub.Proxy class.
        IReceiverService proxied = IReceiverService.Stub.asInterface(new Binder());
        assertTrue(proxied instanceof IReceiverService.Stub.Proxy);
    }

    @Test
    public void u4_changedValueDropsTheCachedHash() {
        HashCachedArrayMap<String, Integer> map = new HashCachedArrayMap<>();
        map.put("a", 1);
        int before = map.hashCode();
        // setValueAt changes a value without going through put, so the map must drop its cached
        // hash. Map.hashCode is the sum of key hash XOR value hash, so the result must equal that
        // of a standard map holding a=2.
        map.setValueAt(0, 2);
        assertNotEquals(before, map.hashCode());
        assertEquals(Map.of("a", 2).hashCode(), map.hashCode());
    }

    @Test
    public void u5_streamEndingBeforeItsLengthFails() throws Exception {
        LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream(new byte[3]), 5);
        // The source holds 3 bytes but 5 are declared, so the first read returns the 3 available
        // bytes; the next read reaches the end early and throws with both counts in the message.
        assertEquals(3, in.read(new byte[8]));
        IOException e = assertThrows(IOException.class, in::read);
        assertEquals("Failed to read all expected data, expected: 5, but read: 3", e.getMessage());
    }

    @Test
    public void u7_keysOfTheSameClassesMatchButNotNullOrSubclasses() {
        // A null class is allowed in a key. Two nulls at the same position match, while null
        // against Long.class makes the keys unequal.
        MultiClassKey key = new MultiClassKey(String.class, Integer.class, null);
        MultiClassKey same = new MultiClassKey(String.class, Integer.class, null);
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new MultiClassKey(String.class, Integer.class, Long.class));
        assertFalse(key.equals(null));
        // The anonymous subclass has a different runtime class, so equals rejects it even though
        // its fields are identical.
        assertFalse(key.equals(new MultiClassKey(String.class, Integer.class, null) { }));
    }

    @Test
    public void u9_keysKeepFirstUseOrderAndTargetsAreDistinct() {
        ConverterRegistry registry = new ConverterRegistry();
        // entriesFor creates the list for a new key and returns the same list on later calls, so
        // keys records "text" once, at its first use before "builder".
        registry.entriesFor("text").add(new ConverterRegistry.ConverterEntry<>(Integer.class, String.class, null));
        registry.entriesFor("builder").add(new ConverterRegistry.ConverterEntry<>(Number.class, StringBuilder.class, null));
        registry.entriesFor("text").add(new ConverterRegistry.ConverterEntry<>(Object.class, String.class, null));
        registry.entriesFor("text").add(new ConverterRegistry.ConverterEntry<>(Long.class, String.class, null));
        assertEquals(List.of("text", "builder"), registry.keys);
        // For Integer to CharSequence, Integer→String matches, Number→StringBuilder matches, and
        // Object→String matches again but String is listed only once. Long→String is skipped
        // because Integer is not a Long.
        assertEquals(List.of(String.class, StringBuilder.class), registry.findTargets(Integer.class, CharSequence.class));
    }

    @Test
    public void u10_firstFactoryOfTheTypeOrASupertypeWins() {
        ResourceEncoder<CharSequence> chars = stub(ResourceEncoder.class);
        ResourceEncoder<String> strings = stub(ResourceEncoder.class);
        FactoryRegistry registry = new FactoryRegistry();
        registry.factories.add(new FactoryRegistry.FactoryEntry<>(CharSequence.class, chars));
        registry.factories.add(new FactoryRegistry.FactoryEntry<>(String.class, strings));
        // Entries are checked in insertion order, and a type matches an entry for itself or a
        // supertype. String is a CharSequence, so the earlier CharSequence entry wins over the
        // exact String entry.
        assertSame(chars, registry.getFactory(String.class));
        // No entry is for Object or a supertype of it, so the lookup yields null.
        assertNull(registry.getFactory(Object.class));
    }

    @Test
    public void u11_cachedStatementGoesToOneCallerAtATime() {
        RoomDatabase database = new RoomDatabase() {
            @Override protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) { return null; }
            @Override protected InvalidationTracker createInvalidationTracker() { return null; }
            @Override public void clearAllTables() { }
            @Override public void assertNotMainThread() { }
            // Each compile returns a new proxy, which lets identity checks tell the cached
            // statement apart from freshly compiled ones.
            @Override public SupportSQLiteStatement compileStatement(String sql) { return stub(SupportSQLiteStatement.class); }
        };
        SharedSqlStatement shared = new SharedSqlStatement(database) {
            @Override public String createQuery() { return "DELETE FROM message"; }
        };
        // The first acquire takes the cached statement. The second comes while that one is still
        // held, so it must compile a fresh statement.
        SupportSQLiteStatement cached = shared.acquire();
        SupportSQLiteStatement fresh = shared.acquire();
        assertNotSame(cached, fresh);
        shared.release(fresh);
        // Releasing the fresh statement does not free the cached one, which is still held, so this
        // acquire compiles yet another statement.
        assertNotSame(cached, shared.acquire());
        shared.release(cached);
        // Once the cached statement is released, the next acquire gets it back.
        assertSame(cached, shared.acquire());
    }

    @Test
    public void u15_skippedOnceTheCrashGuardDisabledTheSettings() {
        AutoEventSettings.running.set(true);
        new AutoEventSetupTask(1L).run();
        // A normal run clears the running flag.
        assertFalse(AutoEventSettings.running.get());

        // After the crash guard handles a throwable for AutoEventSettings, the next task run is
        // skipped and leaves the flag set to true.
        CrashGuard.handleThrowable(new IllegalStateException(), AutoEventSettings.class);
        AutoEventSettings.running.set(true);
        new AutoEventSetupTask(2L).run();
        assertTrue(AutoEventSettings.running.get());
    }

    @Test
    public void u16_cacheDirIsTheApplicationsOnceTheAppStarted() {
        // Under Robolectric the application exists before the test, so the callable returns the
        // application's own cache directory.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), CacheDirCallable.INSTANCE.call());
    }

    @Test
    public void u18_backOnTheCommentedMomentsPageFinishesIt() {
        // setup() drives the activity through create, start and resume, so its views and click
        // listeners are in place.
        MyCommentAndLikeActivity page = Robolectric.buildActivity(MyCommentAndLikeActivity.class).setup().get();
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void u18_passwordSubmitBranchesOnTheScreenMode() {
        // Both screen modes are checked. Each finishes the screen on submit, but only mode 1
        // starts SetInformationActivity.
        for (int type : new int[]{1, 2}) {
            SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            screen.passwordInput.setText("secret12");
            screen.submitView.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertTrue(screen.isFinishing());
            assertEquals(type == 1, next != null && SetInformationActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test(expected = NullPointerException.class)
    public void u19_unknownCameraStateHasNoName() {
        // State 4 maps to "OPENED". Code 9 has no name, and the expected attribute on the test
        // requires that call to throw NullPointerException.
        assertEquals("OPENED", MessageFormatter.INSTANCE.cameraStateName(4));
        MessageFormatter.INSTANCE.cameraStateName(9);
    }

    @Test
    public void u20_unknownVisibilityStatesAreRejected() {
        View view = new View(RuntimeEnvironment.getApplication());
        // View.GONE maps to final state 3. The value 5 is not a visibility constant and must be
        // rejected.
        assertEquals(3, SpecialEffectsHelper.INSTANCE.toFinalState(View.GONE));
        assertThrows(IllegalArgumentException.class, () -> SpecialEffectsHelper.INSTANCE.toFinalState(5));
        assertThrows(NullPointerException.class, () -> SpecialEffectsHelper.INSTANCE.applyVisibility(0, view));
    }

    @Test
    public void flowLayoutRowsAreAsTallAsTheirTallestChildUpToMaxLines() {
        com.dalbetix.view.FlowLayout flow = new com.dalbetix.view.FlowLayout(RuntimeEnvironment.getApplication());
        // Each child is 60 wide in a 100-wide layout, and two would need 120, so every child gets
        // its own row. The row tops are 0, 10 and 40 (10+30), and the height is 10+30+10=50.
        for (int height : new int[] {10, 30, 10}) {
            flow.addView(new View(RuntimeEnvironment.getApplication()), new android.view.ViewGroup.MarginLayoutParams(60, height));
        }
        int width = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        flow.measure(width, height);
        assertEquals(10, flow.itemRects.get(1).top);
        assertEquals(40, flow.itemRects.get(2).top);
        assertEquals(50, flow.getMeasuredHeight());
        flow.setMaxLines(2);
        // Without requestLayout, measuring again with the same specs can be skipped by the view's
        // measure cache, and the new line limit would not apply.
        flow.requestLayout();
        flow.measure(width, height);
        // With two lines only the first two children are placed, and the height is 10+30=40.
        assertEquals(2, flow.itemRects.size());
        assertEquals(40, flow.getMeasuredHeight());
    }
}
