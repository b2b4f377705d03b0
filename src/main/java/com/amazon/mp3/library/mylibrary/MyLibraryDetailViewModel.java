package com.amazon.mp3.library.mylibrary;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.util.DbUtil;
import com.amazon.music.platform.Outcome;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the library detail page's songs banner: whether the library holds any artist, and the
 * uri of the "My Likes" playlist (the one playlist whose tracks can't be liked).
 */
public class MyLibraryDetailViewModel extends ViewModel {
    private final MutableLiveData<Boolean> mLibraryArtistsEmpty = new MutableLiveData<>();
    private final MutableLiveData<Outcome<Uri>> mMyLikesPlaylist = new MutableLiveData<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public LiveData<Boolean> isLibraryArtistsEmptyLiveData() {
        return mLibraryArtistsEmpty;
    }

    public LiveData<Outcome<Uri>> getMyLikesPlaylistLiveData() {
        return mMyLikesPlaylist;
    }

    /** Counts the cloud library's artists off the main thread and posts whether there are none. */
    public void updateLibraryArtistsEmptyLiveDataValue(final ContentResolver contentResolver) {
        mExecutor.execute(() -> {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(MediaProvider.Artists.getContentUri("cirrus"),
                        new String[]{"_id"}, null, null, null);
                mLibraryArtistsEmpty.postValue(cursor == null || cursor.getCount() == 0);
            } finally {
                DbUtil.closeCursor(cursor);
            }
        });
    }

    /**
     * Looks up the My Likes playlist and posts its uri for the given source.
     *
     * @throws NoSuchElementException when the library holds no such playlist
     */
    public void fetchMyLikesPlaylist(final Context context, final String source) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query("Playlist", new String[]{"_id"}, "canLikeTracks = ?",
                    new String[]{"0"}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                throw new NoSuchElementException("No My Likes playlist in the library");
            }
            final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            mMyLikesPlaylist.setValue(new Outcome.Success<>(MediaProvider.UdoPlaylists.getContentUri(source, id)));
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    @Override
    protected void onCleared() {
        mExecutor.shutdown();
    }
}
