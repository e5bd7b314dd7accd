/*
 * Shares the saved login data with other callers through a content provider whose only working
 * entry point is getType, while query, insert, delete and update return null or zero. onCreate
 * registers one pattern, the package name plus ".login.user.provider" with path "user/#". getType
 * reads the numeric last path segment to pick which saved value to return, but only while the
 * session reports a logged-in user.
 */
package com.velviria.linghit.login.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.velviria.linghit.login.manager.LoginSession;

public class LinghitUserProvider extends ContentProvider {
    private final static int     USER_CODE = 100;
    /**
     * The matcher is static and starts empty; patterns are added in onCreate, so a match attempted
     * before onCreate has run finds nothing.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        String authority = getContext().getPackageName() + ".login.user.provider";
        String userPath = "user/#";
        // "#" matches exactly one numeric segment, so a path such as user/2 maps to USER_CODE
        // while user/abc or user alone gives NO_MATCH.
        uriMatcher.addURI(authority, userPath, USER_CODE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        if (!LoginSession.getInstance().isLoggedIn()) {
            return null;
        }
        // 通过 getType 返回登录数据：路径末段 1 为登录 key，2 为用户信息
        switch (uriMatcher.match(uri)) {
            case USER_CODE:
                try {
                    String lastPathSegment = uri.getLastPathSegment();
                    // For user/1 this parses to 1 and returns the saved key, and for user/2 it
                    // returns the saved user; any other number falls to the default and ends with
                    // null. A number too large for int, or any exception from the lookups, is
                    // swallowed and also yields null.
                    int type = Integer.parseInt(lastPathSegment);
                    switch (type) {
                        case 1:
                            return LoginSession.getSavedLoginKey(getContext());
                        case 2:
                            return LoginSession.getSavedLoginUser(getContext());
                        default:
                            break;
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
        return null;
    }


}
