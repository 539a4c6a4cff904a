/*
 * Keeps scores in a local SQLite table, ReportScore, matched by user id, score type and category.
 * saveScore decides whether a new score enters the cache, updateScore persists the submitted flag
 * after an upload, and syncCachedScores starts a background task that resubmits rows still marked
 * unsubmitted. Each database operation closes the helper afterwards. The single instance must be
 * created through getInstance(Context) before the no-argument getInstance is called.
 */
package com.yunos.mc.score;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.yunos.mc.define.McConstants.LeaderboardScoreType;
import com.yunos.mc.exception.UnInitException;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.McLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 上报积分缓存类。
 * <p>
 * 分数与用户ID绑定；当用户登录后，等联网后临时缓存的未提交成功的积分应自动提交伺服器。
 * */
public class ScoreCacheHelper extends SQLiteOpenHelper {
	static String TAG = ScoreCacheHelper.class.getSimpleName();
	static ScoreCacheHelper instance = null;
	/**
	 * Set together with instance under the class lock; the no-argument getInstance checks this
	 * flag instead of instance.
	 */
	static boolean initialized = false;

	private ScoreCacheHelper(Context context) {
		// Database GameBoxCache at schema version 1; raising the version makes onUpgrade drop and
		// recreate the table, losing cached scores.
		super(context, "GameBoxCache", null, 1);
		McLog.d(TAG, "Constructor");
	}

	public static ScoreCacheHelper getInstance() {
		if (!initialized) {
			throw new UnInitException(ScoreCacheHelper.class);
		}
		return instance;
	}

	public static ScoreCacheHelper getInstance(Context appContext) {
		if (instance == null) {
			synchronized (ScoreCacheHelper.class) {
				if (instance == null) {
					instance = new ScoreCacheHelper(appContext);
					initialized = true;
				}
			}
		}
		return instance;
	}

	private List<McReportScore> queryScores(String type, String category, String userId, boolean loggedIn) {
		// When a user is logged in, only rows already submitted count toward the comparison in
		// saveScore; otherwise every row for that user, type and category is compared.
		String clause = "SELECT * FROM %s WHERE scoreType=? AND categoryName=? AND userid=? " + (loggedIn ? "AND submitted=1" : "");
		return queryList(String.format(Locale.CHINA, clause, "ReportScore"),
		        new String[] { String.valueOf(type), String.valueOf(category), String.valueOf(userId) });
	}

	private List<McReportScore> queryList(String sql, String[] args) {
		List<McReportScore> scores = new ArrayList<McReportScore>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);

		if (cursor.moveToFirst()) {
			do {
				McReportScore score = new McReportScore();
				// Columns are read by position, which follows the CREATE TABLE order: id, userid,
				// scoreType, amount, categoryName, submitted.
				score.setScoreId(cursor.getInt(0));
				score.setUserId(cursor.getString(1));
				String scoreTypeStr = cursor.getString(2);
				if (scoreTypeStr != null) {
					score.setScoreType(LeaderboardScoreType.valueOf(scoreTypeStr));
				}
				score.setAmount(cursor.getDouble(3));
				score.setCategoryName(cursor.getString(4));
				// The boolean column is stored as an integer, so any non-zero value means
				// submitted.
				if (cursor.getInt(5) == 0) {
					score.setSubmitted(false);
				} else {
					score.setSubmitted(true);
				}
				scores.add(score);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.close();
		return scores;
	}

	private void insertScore(McReportScore score) {
		// The new row id becomes the score's id; db.insert returns -1 on failure, leaving a
		// non-positive id that later update and delete calls refuse.
		score.setScoreId((int) insertScoreRecord(score));
		McLog.d(TAG, "Inserted score into db: " + score);
	}

	static boolean isLoggedIn() {
		String tk = McUser.getAccessToken();
		return !TextUtils.isEmpty(tk);
	}

	private long insertScoreRecord(McReportScore mcReportScore) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userid", mcReportScore.getUserId());
		values.put("scoreType", mcReportScore.getScoreType().toString());
		values.put("categoryName", mcReportScore.getCategoryName());
		values.put("amount", mcReportScore.getAmount());
		values.put("submitted", mcReportScore.isSubmitted());

		long result = db.insert("ReportScore", null, values);
		this.close();

		return result;
	}

	private void deleteScore(McReportScore score) {
		// Ids of 0 or below never name a stored row, so nothing is deleted.
		if (score.getScoreId() <= 0) {
			McLog.d(TAG, "删除积分记录失败，积分id不合法");
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("ReportScore", "id = ?", new String[] { String.valueOf(score.getScoreId()) });
			this.close();
		}
	}

	public final synchronized List<McReportScore> unsubmittedScores(String uid) {
		// Matches rows for the given user that are still marked unsubmitted, regardless of type or
		// category.
		String sql = String.format(Locale.CHINA, "SELECT * FROM %s WHERE userid=? AND submitted=0", "ReportScore");
		return queryList(sql, new String[] { String.valueOf(uid) });
	}

	// Each call opens and closes the database, so the upload thread and the main thread take turns.
	public final synchronized void updateScore(McReportScore score) {
		if (score.getScoreId() <= 0) {
			McLog.d(TAG, "更新积分记录失败，积分id不合法");
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("submitted", score.isSubmitted());

			db.update("ReportScore", values, "id = ?", new String[] { String.valueOf(score.getScoreId()) });
			this.close();
		}
	}

	public final void syncCachedScores() {
		if (isLoggedIn()) {
			new Thread(new SyncCachedScoresTask(this)).start();
		}
	}

	/**
	 * 保存积分记录进数据库。
	 * <p>
	 * 记录不足两条时直接插入；否则仅当积分高于最高记录或低于最低记录时，替换该条记录。
	 */
	public final synchronized boolean saveScore(McReportScore score) {
		String type = score.getScoreType().toString();
		String category = score.getCategoryName();
		String userId = score.getUserId();
		boolean loggedIn = isLoggedIn();
		List<McReportScore> scores = queryScores(type, category, userId, loggedIn);
		// With zero or one comparable row the score is always inserted; for example, one row of 30
		// plus a new 10 leaves two rows.
		if (scores.size() <= 1) {
			insertScore(score);
			return true;
		} else {
			// Sorted highest first, so index 0 is the maximum and the last index the minimum. With
			// rows 50 and 30, a new 60 replaces 50, a new 20 replaces 30, and a new 40 is
			// rejected.
			Collections.sort(scores, new ScoreAmountComparator(this));
			McReportScore maxScore = scores.get(0);
			McReportScore minScore = scores.get(scores.size() - 1);

			if (score.getAmount() > maxScore.getAmount()) {
				deleteScore(maxScore);
				insertScore(score);
				return true;
			}
			if (score.getAmount() < minScore.getAmount()) {
				deleteScore(minScore);
				insertScore(score);
				return true;
			}
			return false;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS ReportScore(id INTEGER PRIMARY KEY AUTOINCREMENT, userid VARCHAR(64), scoreType VARCHAR(64), amount BIGINT, categoryName VARCHAR(64), submitted BOOLEAN, submittime time not null default current_timestamp);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS ReportScore");
		onCreate(db);
	}
}
