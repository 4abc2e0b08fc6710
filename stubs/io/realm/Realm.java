// Stands in for Realm's io.realm.Realm, whose engine is native Android code. Every instance opened
// with the same configuration name works on one in-memory Store, so a commit is at once visible
// to all threads and refresh has nothing to do. Query results are the stored objects themselves;
// a write transaction holds the store lock, so transactions run one at a time. A transaction that
// throws is not rolled back: the writes it made before the throw stay.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    /** Runs the async transactions in the order they were asked for, off the calling thread. */
    private static final Executor ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile RealmConfiguration defaultConfiguration;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /** Sets a default configuration ("default.realm") unless one is set already. */
    public static void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(Store.named(configuration.name));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (Store.class) {
            transaction.execute(this);
            store.sweep();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * The callbacks run on the calling thread's Looper, or directly on the worker thread when the
     * caller has none. An error with no onError is printed.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        ASYNC.execute(() -> {
            Runnable callback;
            try {
                new Realm(store).executeTransaction(transaction);
                callback = onSuccess == null ? null : onSuccess::onSuccess;
            } catch (Throwable error) {
                callback = onError == null ? error::printStackTrace : () -> onError.onError(error);
            }
            if (callback == null) return;
            if (looper != null) new Handler(looper).post(callback);
            else callback.run();
        });
    }

    public void insertOrUpdate(RealmModel object) {
        store.upsert(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (RealmModel object : objects) store.upsert(object, done);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.upsert(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return Store.detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(Store.detach(object, done));
        return copies;
    }

    public void deleteAll() {
        store.clear();
    }

    /** Nothing to do: every instance already sees every commit. */
    public void refresh() {
    }

    /** Nothing to release: the store lives as long as the process. */
    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
