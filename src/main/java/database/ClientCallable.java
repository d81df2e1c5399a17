/*
 * Runs one of three tasks, chosen by the constructor used. Kind 0 executes a shared ArtistDao
 * statement between paired database calls and returns A_2.a, kind 1 wraps field G of the target in
 * an i2_2, and kind 2 runs a service-side sequence that always ends in IllegalStateException.
 */
package database;

import La.u_2;

import com.google.android.gms.internal.measurement.i2_2;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import app.measurement.U_2;
import app.measurement.a0_2;
import app.measurement.k0_2;
import app.measurement.l0_2;
import app.measurement.v1_2;
import app.measurement.w_2;

import java.util.concurrent.Callable;

import n3.t_2;

import s3.i_2;

import y9.A_2;

public final class ClientCallable
        implements Callable {
    public final int kind;
    public Object target;

    public ClientCallable() {
        this.kind = 1;
    }

    public ClientCallable(ArtistDao dao) {
        this.kind = 0;
        this.target = dao;
    }

    public ClientCallable(l0_2 service, w_2 request, String key) {
        this.kind = 2;
        this.target = service;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ArtistDao dao = (ArtistDao) this.target;
                t_2 database = (AimiRoomDatabase_Impl) dao.database;
                u_2 sharedStatement = (H3.h_2) dao.statement;
                // The statement obtained here is always passed back to h in the outer finally,
                // even when execution or the database calls throw.
                i_2 statement = sharedStatement.a();
                try {
                    database.c();
                    try {
                        statement.g();
                        // o runs only after g succeeds, while j in the inner finally runs on every
                        // path.
                        database.o();
                    } finally {
                        database.j();
                    }
                } finally {
                    sharedStatement.h(statement);
                }
                return A_2.a;
            }
            case 1:
                return new i2_2(((a0_2) this.target).G);
            default: {
                l0_2 service = (l0_2) this.target;
                service.g.j0();
                U_2 client = service.g.C;
                v1_2.u(client);
                client.S0();
                ((k0_2) client.w).getClass();
                // Every call of this kind reaches this throw once the calls above complete.
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }
}
