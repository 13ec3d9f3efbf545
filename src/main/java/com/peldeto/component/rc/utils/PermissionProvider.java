/*
 * Answers queries on the permission URI with rows of the LimitClaims table, read straight from the
 * app's greenDAO database. insert, delete and update all throw, so callers can only read. query
 * builds a plain SELECT over that table from the caller's projection, selection and sort order,
 * and binds selectionArgs to its placeholders.
 */
package com.peldeto.component.rc.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.peldeto.component.ComponentApplication;
import com.peldeto.component.dao.daoutil.LimitClaimsDao;

import org.greenrobot.greendao.database.Database;

/**
 * Serves ProviderPath.PERMISSION_URI for PermissionTool: read-only rows of the app's own
 * permission table (greenDAO LimitClaims, columns SERVICE_CODE and SERVICE_STATUS), which
 * PermissionUtil fills from the login token.
 */
public class PermissionProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing to open here, because each query reaches the database through the application
        // object.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The DAO session lives on the application, so the provider's context must belong to a
        // ComponentApplication or the cast fails.
        Database database = ((ComponentApplication) getContext().getApplicationContext()).getDaoSession().getDatabase();
        // No DISTINCT, grouping or limit is used. A null projection selects every column and a
        // null selection every row.
        String sql = SQLiteQueryBuilder.buildQueryString(false, LimitClaimsDao.TABLENAME, projection, selection,
                null, null, sortOrder, null);
        return database.rawQuery(sql, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
