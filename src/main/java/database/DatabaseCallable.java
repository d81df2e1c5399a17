/*
 * Bundles eight database and measurement tasks behind one Callable: kind chooses the task, and
 * target and argument are cast to what that task needs. Kinds 0 to 2 write through DAO adapters
 * between the database's c and j calls, calling o only after the write completes. Kinds 3 and 4
 * read query rows into lists, and kinds 5 to 7 query a measurement service. Kinds 3 and 4 pass
 * their query to q() only when the object is finalized.
 */
package database;

import L.u_2;

import M6.u0_2;

import R5.B_2;

import app.experience.ExperienceDao;
import app.experience.ExperienceRecord;

import playback.store.ExperienceModifier;
import playback.store.IdDao;
import playback.store.ModifierDao;

import android.database.Cursor;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import app.measurement.l0_2;
import app.measurement.s0_2;
import app.measurement.t0_2;
import app.measurement.v1_2;
import app.measurement.x1_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import n3.t_2;

import s3.i_2;

import y9.A_2;

public final class DatabaseCallable
        implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DatabaseCallable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // each kind is a separate task sharing this class
        switch (this.kind) {
            case 0: {
                ArtistDao dao = (ArtistDao) this.target;
                t_2 database = (AimiRoomDatabase_Impl) dao.database;
                database.c();
                try {
                    ((u_2) dao.updateAdapter).u((ArtistEntity) this.argument);
                    database.o();
                } finally {
                    database.j();
                }
                return A_2.a;
            }
            case 1: {
                ExperienceDao dao = (ExperienceDao) this.target;
                t_2 database = (AimiRoomDatabase_Impl) dao.database;
                database.c();
                try {
                    H3.b_2 adapter = (H3.b_2) dao.insertAdapter;
                    // An empty list skips the loop but still reaches o and returns A_2.a.
                    ArrayList items = (ArrayList) this.argument;
                    adapter.getClass();
                    // One statement is reused for every item, each bound with k and run with b.
                    // The statement goes back through h even if an item fails, and in that case o
                    // is skipped.
                    i_2 statement = adapter.a();
                    try {
                        for (Object item : items) {
                            adapter.k(statement, item);
                            statement.b();
                        }
                    } finally {
                        adapter.h(statement);
                    }
                    database.o();
                } finally {
                    database.j();
                }
                return A_2.a;
            }
            case 2: {
                ExperienceDao dao = (ExperienceDao) this.target;
                t_2 database = (AimiRoomDatabase_Impl) dao.database;
                database.c();
                try {
                    ((u_2) dao.updateAdapter).u((ExperienceRecord) this.argument);
                    database.o();
                } finally {
                    database.j();
                }
                return A_2.a;
            }
            case 3: {
                Cursor cursor = N9.a_2.K((AimiRoomDatabase_Impl) ((IdDao) this.target).database, (n3.u_2) this.argument);
                ArrayList list;
                try {
                    // The list is presized to the row count, and only column 0 of each row is
                    // read, as a long.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            case 4: {
                Cursor cursor = N9.a_2.K((AimiRoomDatabase_Impl) ((ModifierDao) this.target).database, (n3.u_2) this.argument);
                ArrayList list;
                try {
                    // Column indexes are looked up by name through u0_2.A once, before the loop,
                    // and every row reads from those fixed indexes.
                    int experienceIndex = u0_2.A(cursor, "experienceId");
                    int typeIndex = u0_2.A(cursor, "modifierType");
                    int valueIndex = u0_2.A(cursor, "modifierValue");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long experienceId = cursor.getLong(experienceIndex);
                        long modifierType = cursor.getLong(typeIndex);
                        String modifierValue = cursor.getString(valueIndex);
                        list.add(new ExperienceModifier(experienceId, modifierType, modifierValue));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            case 5: {
                l0_2 service = (l0_2) this.target;
                // Kinds 5 and 6 call j0() on service.g before reading anything from g.
                service.g.j0();
                j6.j store = service.g.x;
                v1_2.u(store);
                return store.b2((String) this.argument);
            }
            case 6: {
                l0_2 service = (l0_2) this.target;
                service.g.j0();
                return new j6.i_2(service.g.d(((x1_2) this.argument).v));
            }
            default: {
                x1_2 app = (x1_2) this.argument;
                String appId = app.v;
                B_2.h(appId);
                v1_2 service = (v1_2) this.target;
                t0_2 consent = service.M(appId);
                s0_2 storage = s0_2.ANALYTICS_STORAGE;
                String instanceId;
                // The instance id is returned only when analytics storage is allowed both by the
                // t0_2 from service.M(appId) and by the one t0_2.c builds from 100 and app.P. If
                // either refuses, a message is logged and null is returned.
                if (consent.i(storage) && t0_2.c(100, app.P).i(storage)) {
                    instanceId = service.g(app).g();
                } else {
                    service.q().J.g("Analytics storage consent denied. Returning null app instance id");
                    instanceId = null;
                }
                return instanceId;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kinds 3 and 4 pass their query argument to q() at finalization instead of calling the
        // superclass finalizer. Every other kind runs super.finalize.
        switch (this.kind) {
            case 3:
                ((n3.u_2) this.argument).q();
                return;
            case 4:
                ((n3.u_2) this.argument).q();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
