/*
 * Holds one leaderboard score and submits it to the server. The four-argument
 * submitLeaderboardScore checks input and login, stores type, category and amount, fetches the
 * user id, then calls the one-argument form. That form first passes the score through
 * ScoreCacheHelper's cache and only then uploads it with ScoreUploader. Upload callbacks set the
 * submitted flag, persist success to the cache on a new thread, and forward the result to the
 * caller's ISubmitScoreListener. The cache sync path also calls the one-argument form for stored
 * rows, whose positive id skips the cache check.
 */
package com.yunos.mc.score;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.de.aligame.tv.models.BaodianUserInfo;
import com.taobao.de.aligame.http.client.request.HttpRequest;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;
import com.taobao.de.aligame.http.model.TopErrorRsp;
import com.yunos.mc.ScoreUploader;
import com.yunos.mc.define.McConstants.LeaderboardScoreType;
import com.yunos.mc.user.AuthManager;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.AliBaseError;
import com.yunos.mc.utils.McLog;

/**
 * 上报积分类。
 **/
public class McReportScore {
	static final String logTag = McReportScore.class.getSimpleName();
	/**
	 * Database row id; stays -1 until the score is inserted into the cache, and a positive value
	 * afterwards marks it as already cached.
	 */
	private int scoreId;
	private boolean submitted;
	private double amount;
	/**
	 * Package-visible; the user-info callback in the four-argument submit writes it directly
	 * before the upload.
	 */
	String userId;
	private LeaderboardScoreType scoreType;
	private String categoryName;
	private String dateStr;

	{
		// Defaults for every instance, including rows rebuilt from the database before their
		// columns are copied in.
		scoreId = -1;
		submitted = false;
		amount = 0;
		userId = "000000";
		scoreType = LeaderboardScoreType.METHOD_CUSTOMS_PASS;
		categoryName = dateStr = null;
	}

	public static McReportScore newScore() {
		return new McReportScore();
	}

	public double getAmount() {
		return amount;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public int getScoreId() {
		return scoreId;
	}

	public LeaderboardScoreType getScoreType() {
		return scoreType;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setScoreId(int id) {
		this.scoreId = id;
	}

	public void setScoreType(LeaderboardScoreType scoreType) {
		this.scoreType = scoreType;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 提交一个排行榜积分。如果不登录，将无法提交。
	 * <p>
	 * 注意：如果不登录，积分将无法提交。
	 */
	public void submitLeaderboardScore(final LeaderboardScoreType type, final String category, double score,
	        final ISubmitScoreListener listener) {
		// Invalid input is reported before the token check and leaves the fields untouched.
		if (type == null || TextUtils.isEmpty(category)) {
			if (listener != null) {
				listener.onError(AliBaseError.INT_ERROR_INVALID_PARAM, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_INVALID_PARAM));
			}
			return;
		}
		String accessToken = McUser.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			if (listener != null) {
				listener.onError(AliBaseError.INT_ERROR_UNAUTHORIZED, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_UNAUTHORIZED));
			}
		} else {
			// Fields are set only once a token exists, so a rejected call leaves the score
			// unchanged.
			scoreType = type;
			this.amount = score;
			categoryName = category;
			McUser.getUserInfo(new AuthManager.IGetUserinfoListener() {
				@Override
				public void onError(int code) {
					if (listener != null) {
						listener.onError(code, "get userinfo error");
					}
				}

				@Override
				public void onSuccess(BaodianUserInfo userInfo) {
					userId = userInfo.getUserId();
					// Continues with the id now set, so the cache entry is keyed by the current
					// user.
					submitLeaderboardScore(listener);
				}
			});
		}
	}

	/**
	 * 先把积分存入本地积分缓存，再提交到服务器；积分未被缓存时回调错误。已缓存的积分（有id）直接提交。
	 */
	public void submitLeaderboardScore(final ISubmitScoreListener listener) {
		// A score with a positive id is already a cached row and uploads directly. Otherwise
		// saveScore decides, and a false result means it neither beats the highest cached amount
		// nor falls below the lowest, reported as not better than previous. getInstance() throws
		// UnInitException unless ScoreCacheHelper.getInstance(Context) has run.
		if (scoreId > 0 || ScoreCacheHelper.getInstance().saveScore(this)) {
			// The timestamp is taken at upload time, not when the score was created.
			ScoreUploader.getInstance().uploadScore(scoreType.getName(), categoryName, amount,
			        System.currentTimeMillis(),
			        new HttpRequestListener() {
				        @Override
				        public void onBusinessError(HttpRequest request, TopErrorRsp error) {
					        McLog.d(logTag, "onBusinessError. " + error.getRspErrMsg());
					        setSubmitted(false);
					        if (listener != null) {
						        listener.onError(AliBaseError.INT_ERROR_BAODIAN_BUSINESS, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_BAODIAN_BUSINESS));
					        }
				        }

				        @Override
				        public void onBusinessOK(HttpRequest request, Object response) {
					        McLog.d(logTag, "onBusinessOK");
					        setSubmitted(true);

					        // The database update runs off the callback's thread; the listener is
					        // notified without waiting for it.
					        new Thread(new Runnable() {
						        @Override
						        public void run() {
							        ScoreCacheHelper.getInstance().updateScore(McReportScore.this);
						        }
					        }).start();
					        if (listener != null) {
						        listener.onSuccess();
					        }
				        }

				        @Override
				        public void onHttpRecvCancelled(HttpRequest request) {
					        McLog.d(logTag, "onHttpRecvCancelled");
					        setSubmitted(false);
					        if (listener != null) {
						        listener.onError(AliBaseError.INT_ERROR_HTTP_RECEIVE_DATA_CANCELED, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_HTTP_RECEIVE_DATA_CANCELED));
					        }
				        }

				        @Override
				        public void onHttpRecvError(HttpRequest request, Throwable e, String msg) {
					        McLog.d(logTag, "onHttpRecvError");
					        setSubmitted(false);
					        if (listener != null) {
						        listener.onError(AliBaseError.INT_ERROR_HTTP_RECEIVE_DATA, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_HTTP_RECEIVE_DATA));
					        }
				        }
			        });
		} else if (listener != null) {
			listener.onError(AliBaseError.INT_ERROR_NOT_BETTER_THAN_PREVIOUS, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_NOT_BETTER_THAN_PREVIOUS));
		}
	}

	/**
	 * Receives submission results; onError gets an AliBaseError code and its message.
	 */
	public static interface ISubmitScoreListener {
		public void onSuccess();

		public void onError(int code, String msg);
	}

	@Override
	public String toString() {
		// Serializes the fields as JSON for log lines such as the cache insert message.
		JSONObject jo = new JSONObject();
		jo.put("scoreId", scoreId);
		jo.put("userId", userId);
		jo.put("scoreType", scoreType);
		jo.put("categoryName", categoryName);
		jo.put("amount", amount);
		jo.put("submitted", submitted);
		jo.put("dateStr", dateStr);
		return jo.toJSONString();
	}
}
