package app.database;

import androidx.room.RoomDatabase;

import app.database.dao.CallTransInfoDao;
import app.database.dao.RecordInfoDao;
import app.database.dao.SimulInterpInfoDao;
import app.database.dao.UsageRecordDao;

/**
 * Room database of the AI module (record_info, call_trans_info, simul_interp_info, usage_record).
 * Room.databaseBuilder loads the implementation AiDatabase_Impl, written in the form Room 2.4
 * generates, with the DAO implementations in app.database.dao.
 */
public abstract class AiDatabase extends RoomDatabase {
    public static final String DB_NAME = "ai_database.db";

    public abstract RecordInfoDao recordInfoDao();

    public abstract CallTransInfoDao callTransInfoDao();

    public abstract SimulInterpInfoDao simulInterpInfoDao();

    public abstract UsageRecordDao usageRecordDao();
}
