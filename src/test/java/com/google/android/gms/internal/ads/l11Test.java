/*
 * Drives l11's a method with stubbed collaborators and checks the outcome of each mix of accepted
 * formats and adapter objects. The stub factory records the assets it builds from and returns an
 * object whose a, f and h hand back a recording registrar and two fixed objects, so a test can
 * check what was registered, what was handed to the listener and what was returned.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Drives l11 as the ad SDK does: with a transaction that accepts some native formats and an
 * adapter that offers some mappers.
 */
public class l11Test {
    /**
     * Runs each task at once on the calling thread, so every recording is done by the time load
     * returns.
     */
    private final Executor executor = Runnable::run;
    private final Object ad = new Object();
    private final Object adListener = new Object();
    private wj0 builtFrom;
    private o00 registered;
    private Executor registeredOn;
    private Object handedOn;

    /**
     * Each load overwrites builtFrom, so a check sees only the latest load.
     */
    private final bi0 factory = (request, assets, mappers) -> {
        builtFrom = assets;
        return new lj0() {
            public Listeners a() {
                return (listener, on) -> {
                    registered = listener;
                    registeredOn = on;
                };
            }

            public Object f() {
                return adListener;
            }

            public Object h() {
                return ad;
            }
        };
    };

    private static class Listener implements l01, gc {
        Object handed;

        public void N7(Object listener) {
            handed = listener;
        }
    }

    private static nl1 adapter(final nc appInstall, final oc content, final tc unified) {
        return new nl1() {
            public nc w() {
                return appInstall;
            }

            public oc x() {
                return content;
            }

            public tc z() {
                return unified;
            }

            public void p(Context context, Object adRequest, String serverParameters, String adUnitData, gc listener,
                          Object nativeAdOptions, List<String> nativeFormats) {
            }
        };
    }

    private Object load(nl1 adapter, Listener listener, String... formats) throws Exception {
        sk1 transaction = new sk1(new sk1.Request(null, Arrays.asList(formats), null));
        return new l11(null, factory, executor).a(transaction, new gk1("{}", null), new sy0("adapter", adapter, listener));
    }

    @Test
    public void anAcceptedFormatPicksItsMapperAndTheComponentIsHandedOn() throws Exception {
        nl1 adapter = adapter(new nc() {}, null, new tc() {});
        Listener listener = new Listener();
        // With "6" accepted, load returns the h object, the f object reaches the listener's N7,
        // and the adapter was registered with the direct executor.
        assertSame(ad, load(adapter, listener, "6"));
        assertEquals(6, builtFrom.a.A());
        assertSame(adListener, listener.handed);
        assertSame(adapter, registered.a);
        assertSame(executor, registeredOn);

        // With "1" and "2" accepted and a w object present, the assets built from read 2.
        load(adapter, listener, "1", "2");
        assertEquals("the app install mapper for format 2", 2, builtFrom.a.A());
    }

    /**
     * Passes only if load throws g21 with exactly this message; a normal return reaches fail().
     */
    private void assertFails(String message, nl1 adapter, String... formats) throws Exception {
        try {
            load(adapter, new Listener(), formats);
            fail();
        } catch (g21 expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void noUsableMapperOrAMapperOfAFormatNotAcceptedFails() throws Exception {
        // Lacking a w object, accepting "2" fails with no mappers; with only a w object, accepting
        // "6" fails with no listener.
        assertFails("No native ad mappers", adapter(null, new oc() {}, new tc() {}), "2");
        assertFails("No corresponding native ad listener", adapter(new nc() {}, null, null), "6");
    }
}
