/*
 * Runs every database operation on one worker thread in submission order and posts each result
 * back to the main thread, so callers never touch Room from the UI thread. The database is opened
 * on first use through db(), which calls init. Each public method wraps a DAO call in a Work and
 * hands it to submit, which logs any exception and delivers null instead. Because there is a
 * single worker, a field update's read, change and rewrite cannot interleave with another
 * operation sent through this class. Several public methods are aliases that forward to one
 * implementation.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.AiDatabase;
import app.database.dao.CallTransInfoDao;
import app.database.dao.RecordInfoDao;
import app.database.dao.SimulInterpInfoDao;
import app.util.AppContext;
import app.util.Logger;

/**
 * Storage of the AI module's records (transcribed recordings / record cards, call translations,
 * simultaneous interpretations) in the Room database {@link AiDatabase}. Every operation runs on
 * one background thread; results are delivered on the main thread. Updates of single fields read
 * the row and write it back with the DAO's INSERT OR REPLACE.
 */
public class RecordRepository {
    private static final String TAG = "RecordRepository";

    /** Result of an asynchronous operation, delivered on the main thread. */
    public interface Callback<T> {
        /**
         * Called on the main thread. It gets null when the operation threw, so callers must handle
         * null as well as a real value.
         */
        void onResult(T result);
    }

    /** Untyped callback used by the simultaneous-interpretation screens. */
    public interface SimulInterpCallback extends Callback<Object> {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that creation happen once across threads.
     */
    private static final class Holder {
        static final RecordRepository INSTANCE = new RecordRepository();
    }

    public static RecordRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * One thread, so operations run strictly one after another in submission order. For example,
     * updateTitle followed by getRecord for the same id returns the new title.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts callbacks in the order the worker finishes them, which is the submission order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set under init's lock and read without it in db(), hence volatile.
     */
    private volatile AiDatabase database;

    private RecordRepository() {
    }

    /** Opens the database; needs AppContext to be set (FeatureAi.init does that first). */
    public synchronized void init() {
        if (database != null) return;
        Context context = AppContext.getAppContext();
        // Without an application context the database stays null. A later DAO call then throws
        // inside the worker, submit catches it, and the callback gets null.
        if (context == null) {
            Logger.e(TAG, "init: context is null");
            return;
        }
        // build does not open the file. Room opens it and checks the schema on the first DAO
        // access, which happens on the worker thread.
        database = Room.databaseBuilder(context, AiDatabase.class, AiDatabase.DB_NAME).build();
    }

    private AiDatabase db() {
        // Runs init lazily when it was skipped or failed. init checks again under its lock, so
        // only one database is built.
        if (database == null) init();
        return database;
    }

    private RecordInfoDao recordDao() { return db().recordInfoDao(); }
    private CallTransInfoDao callTransDao() { return db().callTransInfoDao(); }
    private SimulInterpInfoDao simulDao() { return db().simulInterpInfoDao(); }

    private interface Work<T> {
        T run();
    }

    private <T> void submit(Work<T> work, Callback<? super T> callback) {
        executor.execute(() -> {
            T result;
            try {
                result = work.run();
            } catch (Exception e) {
                Logger.e(TAG, "db operation failed: " + e.getMessage());
                result = null;
            }
            // A null callback means fire-and-forget, and the result is dropped.
            if (callback != null) {
                final T r = result;
                mainHandler.post(() -> callback.onResult(r));
            }
        });
    }

    // ================================================================ record_info

    public void getAllRecords(Callback<List<RecordInfoEntity>> callback) {
        submit(() -> {
            List<RecordInfoEntity> list = recordDao().getAll();
            // An empty table gives an empty list, so a null result here means the query threw.
            return list == null ? new ArrayList<RecordInfoEntity>() : list;
        }, callback);
    }

    public void queryAll(Callback<List<RecordInfoEntity>> callback) {
        getAllRecords(callback);
    }

    public void getRecord(long id, Callback<RecordInfoEntity> callback) {
        submit(() -> recordDao().findById(id), callback);
    }

    public void queryRecord(long id, Callback<RecordInfoEntity> callback) {
        getRecord(id, callback);
    }

    /** Inserts or replaces the row; the callback gets the row id. */
    public void insertRecord(RecordInfoEntity entity, Callback<Long> callback) {
        submit(() -> recordDao().insert(entity), callback);
    }

    public void save(RecordInfoEntity entity, Callback<Long> callback) {
        insertRecord(entity, callback);
    }

    public void saveRecord(RecordInfoEntity entity, Callback<Long> callback) {
        insertRecord(entity, callback);
    }

    public void saveRecordInfo(RecordInfoEntity entity, Callback<Long> callback) {
        insertRecord(entity, callback);
    }

    /** Deletes the row with this id; the callback gets whether a row existed. */
    public void deleteRecord(long id, Callback<Boolean> callback) {
        submit(() -> {
            // Reads first so the callback can report false for an unknown id instead of quietly
            // deleting nothing.
            RecordInfoEntity entity = recordDao().findById(id);
            if (entity == null) return false;
            recordDao().delete(entity);
            return true;
        }, callback);
    }

    public void delete(long id, Callback<Boolean> callback) {
        deleteRecord(id, callback);
    }

    public void deleteRecordInfo(long id, Callback<Boolean> callback) {
        deleteRecord(id, callback);
    }

    /**
     * Read-modify-write for one field: the whole row is read, changed and written back through
     * insert under the same id. An unknown id does nothing. Because the callback is null, neither
     * success nor failure reaches the caller; failures are only logged.
     */
    private void updateRecord(long id, java.util.function.Consumer<RecordInfoEntity> change) {
        submit(() -> {
            RecordInfoEntity entity = recordDao().findById(id);
            if (entity == null) return false;
            change.accept(entity);
            recordDao().insert(entity);
            return true;
        }, null);
    }

    /**
     * Each of these three only queues work, so a call from the main thread returns at once and the
     * change lands after any work submitted earlier.
     */
    public void updateSummary(long id, String summary) {
        updateRecord(id, e -> e.setSummaryData(summary));
    }

    public void updateMindMap(long id, String mindMap) {
        updateRecord(id, e -> e.setMindMapData(mindMap));
    }

    public void updateTitle(long id, String title) {
        updateRecord(id, e -> e.setTitle(title));
    }

    // ================================================================ call_trans_info

    public void getAllCallTransInfo(Callback<List<CallTransInfoEntity>> callback) {
        submit(() -> {
            List<CallTransInfoEntity> list = callTransDao().getAll();
            return list == null ? new ArrayList<CallTransInfoEntity>() : list;
        }, callback);
    }

    public void getCallTransInfo(long id, Callback<CallTransInfoEntity> callback) {
        submit(() -> callTransDao().findById(id), callback);
    }

    public void queryCallTransInfo(long id, Callback<CallTransInfoEntity> callback) {
        getCallTransInfo(id, callback);
    }

    public void saveCallTransInfo(CallTransInfoEntity entity, Callback<Long> callback) {
        submit(() -> callTransDao().insert(entity), callback);
    }

    public void deleteCallTransInfo(long id, Callback<Boolean> callback) {
        submit(() -> {
            CallTransInfoEntity entity = callTransDao().findById(id);
            if (entity == null) return false;
            callTransDao().delete(entity);
            return true;
        }, callback);
    }

    public void removeCallTransInfo(long id, Callback<Boolean> callback) {
        deleteCallTransInfo(id, callback);
    }

    /**
     * Same read, change and rewrite as updateRecord, for call_trans_info rows; an unknown id is
     * ignored.
     */
    private void updateCallTrans(long id, java.util.function.Consumer<CallTransInfoEntity> change) {
        submit(() -> {
            CallTransInfoEntity entity = callTransDao().findById(id);
            if (entity == null) return false;
            change.accept(entity);
            callTransDao().insert(entity);
            return true;
        }, null);
    }

    public void updateCallTransSummary(long id, String summary) {
        updateCallTrans(id, e -> e.setSummaryData(summary));
    }

    public void updateCallTransMindMap(long id, String mindMap) {
        updateCallTrans(id, e -> e.setMindMapData(mindMap));
    }

    public void updateCallTransTitle(long id, String title) {
        updateCallTrans(id, e -> e.setTitle(title));
    }

    // ================================================================ simul_interp_info

    public void getAllSimulInterpInfo(Callback<List<SimulInterpInfoEntity>> callback) {
        submit(() -> {
            List<SimulInterpInfoEntity> list = simulDao().getAll();
            return list == null ? new ArrayList<SimulInterpInfoEntity>() : list;
        }, callback);
    }

    /**
     * The callback receives a SimulInterpInfoEntity, or null when the operation threw, and must
     * cast the Object it is given.
     */
    public void loadRecord(long id, SimulInterpCallback callback) {
        submit(() -> simulDao().findById(id), callback);
    }

    /** The callback gets the row id (Long). */
    public void saveRecord(SimulInterpInfoEntity entity, SimulInterpCallback callback) {
        submit(() -> simulDao().insert(entity), callback);
    }

    /** The callback gets whether a row existed (Boolean). */
    public void deleteSimulInterpInfo(long id, SimulInterpCallback callback) {
        submit(() -> {
            SimulInterpInfoEntity entity = simulDao().findById(id);
            if (entity == null) return false;
            simulDao().delete(entity);
            return true;
        }, callback);
    }
}
