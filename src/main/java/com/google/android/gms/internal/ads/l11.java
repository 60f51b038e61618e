/*
 * Implements yy0 for native ads, using the adapter's nl1 as the source of mappers and the
 * transaction's format list g as the filter. b forwards the context, request fields from the
 * transaction and values from the ad config to the adapter's nl1 through p. a chooses one kj0
 * mapper from the nc, oc and tc mappers that nl1 returns and the formats listed in g. It then
 * builds an lj0 component through the factory, hands the component's f() to the adapter's l01
 * through N7, and registers an o00 on the executor. It returns the component's h().
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class l11 implements yy0 {
    private final Context context;
    private final bi0 factory;
    private final Executor executor;

    public l11(Context context, bi0 factory, Executor executor) {
        this.context = context;
        this.factory = factory;
        this.executor = executor;
    }

    /**
     * True when g contains the decimal string of format; for example, format 6 matches only an
     * entry equal to "6".
     */
    private static boolean acceptsFormat(sk1 transaction, int format) {
        return transaction.a.a.g.contains(Integer.toString(format));
    }

    @Override
    public final Object a(sk1 transaction, gk1 adConfig, sy0 adapter) throws el1, g21 {
        nc ncMapper = ((nl1) adapter.b).w();
        oc ocMapper = ((nl1) adapter.b).x();
        tc tcMapper = ((nl1) adapter.b).z();
        kj0 mapper;
        // Branch order sets the priority: tc with format 6 first, then nc with 6 or 2, then oc
        // with 6 or 1. For example, if only ncMapper is non-null and g holds just "2", kj0.s is
        // chosen.
        if (tcMapper != null && acceptsFormat(transaction, 6)) {
            mapper = kj0.P(tcMapper);
        } else if (ncMapper != null && acceptsFormat(transaction, 6)) {
            mapper = kj0.N(ncMapper);
        } else if (ncMapper != null && acceptsFormat(transaction, 2)) {
            mapper = kj0.s(ncMapper);
        } else if (ocMapper != null && acceptsFormat(transaction, 6)) {
            mapper = kj0.O(ocMapper);
        } else if (ocMapper != null && acceptsFormat(transaction, 1)) {
            mapper = kj0.t(ocMapper);
        } else {
            throw new g21(tl1.INTERNAL_ERROR, "No native ad mappers");
        }
        // The chosen mapper's own A() format must also appear in g, or a second g21 is thrown.
        if (!transaction.a.a.g.contains(Integer.toString(mapper.A()))) {
            throw new g21(tl1.INTERNAL_ERROR, "No corresponding native ad listener");
        }
        // Only the chosen mapper is wrapped in wj0, while nl0 receives all three mappers,
        // including any that are null.
        lj0 adComponent = factory.a(new s50(transaction, adConfig, adapter.a), new wj0(mapper), new nl0(ocMapper, ncMapper, tcMapper));
        ((l01) adapter.c).N7(adComponent.f());
        adComponent.a().F0(new o00((nl1) adapter.b), executor);
        return adComponent.h();
    }

    @Override
    public final void b(sk1 transaction, gk1 adConfig, sy0 adapter) throws el1 {
        ((nl1) adapter.b).p(context, transaction.a.a.d, adConfig.u.toString(), ro.a(adConfig.r), (gc) adapter.c, transaction.a.a.i, transaction.a.a.g);
    }
}
