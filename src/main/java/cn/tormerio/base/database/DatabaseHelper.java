/*
 * Opens the local SQLite database through OrmLite, creates the shop-group and product tables on
 * first open, and hands out one cached DAO per table keyed by the Integer dbId.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库：购物车的店铺表和商品表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "weishang.db";
	/**
	 * Raising this number makes the open helper call onUpgrade on existing installs instead of
	 * onCreate.
	 */
	private static final int DATABASE_VERSION = 1;

	private Dao<WShopCarBean, Integer> shopCarDao;
	private Dao<WProuctDetailBean, Integer> productDetailDao;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, WShopCarBean.class);
			TableUtils.createTable(connectionSource, WProuctDetailBean.class);
		} catch (SQLException e) {
			// onCreate cannot throw SQLException, so the failure is rethrown unchecked and opening
			// the database fails.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// 只有版本1，升级时保留已有数据，补建缺少的表
		try {
			// createTableIfNotExists leaves existing tables untouched, so running it from any old
			// version keeps their rows.
			TableUtils.createTableIfNotExists(connectionSource, WShopCarBean.class);
			TableUtils.createTableIfNotExists(connectionSource, WProuctDetailBean.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public Dao<WShopCarBean, Integer> getWShopCarBeanDao() throws SQLException {
		// Built on the first call and reused on later calls.
		if (shopCarDao == null) {
			shopCarDao = getDao(WShopCarBean.class);
		}
		return shopCarDao;
	}

	public Dao<WProuctDetailBean, Integer> getWProuctDetailBeanDao() throws SQLException {
		if (productDetailDao == null) {
			productDetailDao = getDao(WProuctDetailBean.class);
		}
		return productDetailDao;
	}
}
