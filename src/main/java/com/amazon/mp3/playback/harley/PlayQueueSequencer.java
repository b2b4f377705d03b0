/*
 * Keeps the now-playing queue in a database play-queue table and serves it to the playback engine
 * through cursors, as a lazily created singleton. To start playback, setAsCurrentSequencer
 * installs a PlaceholderSequencer at once and runs setup on a background thread. Setup rewrites
 * PlayQueue from a source query under mLock, while the calling thread blocks until a first item is
 * known. Back on the main thread, the real sequencer replaces the placeholder if the placeholder
 * is still current. Queue edits (move, remove, clear, add) all follow the same order: suspend the
 * data request handler, change PlayQueue, invalidate, then resume. The nested DataRequestHandler
 * builds MediaItems from cursor rows and translates between the "udo" (unshuffled) and "shuffle"
 * orderings, while main-thread flags hide the item count and show a provisional item until loading
 * settles.
 */
package com.amazon.mp3.playback.harley;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cloudqueue.model.MetricsContext;
import com.amazon.mp3.dagger.DaggerSubcomponents;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.nowplaying.LibraryMediaItem;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueTables;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.PlayQueue;
import com.amazon.mp3.library.provider.source.nowplaying.PlayQueueHelper;
import com.amazon.mp3.likes.MediaItemLikesProviderImpl;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper;
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler;
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider;
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase;
import com.amazon.music.media.playback.sequencer.NoOpSequencer;
import com.amazon.music.media.playback.sequencer.impl.AsyncSequencer;
import com.amazon.music.media.playback.sequencer.impl.CursorSequencerDataRequestHandler;
import com.amazon.music.media.playback.sequencer.impl.PlaceholderSequencer;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Harley version of Now Playing/Parley uses a Cursor on a Cirrus database to store the play queue.
 */
public class PlayQueueSequencer extends AsyncSequencer {
  private static final Logger logger = LoggerFactory.getLogger("PlayQueueSequencer");
  /**
   * Created on first use by the synchronized getInstance and then reused for the life of the
   * process.
   */
  private static PlayQueueSequencer sInstance;
  /**
   * Upper bound on how long setup waits for PlayQueue to initialize before touching it; 10 seconds
   * is 10000 ms.
   */
  private static final long INIT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);


  /**
   * Flex event name shared by every queue metric here; flexStr2 tells them apart as started,
   * replaced, cleared or changed.
   */
  private final String LEGACY_QUEUE_EVENT_NAME = "legacyQueue";
  /**
   * Serializes the setup task, move, removeFromPlayQueue, clear and the addToPlayQueue task, so
   * their suspend, mutate, invalidate and resume sequences never interleave on the handler or
   * PlayQueue.
   */
  private final Object mLock = new Object();
  /**
   * Runs the setup call made by setAsCurrentSequencer and all addToPlayQueue work; it is also
   * handed out through getBackgroundExecutor.
   */
  private final ExecutorService backgroundExecutor =
      ThreadUtils.createBackgroundExecutor(PlayQueueSequencer.class.getSimpleName() + "-background");
  /**
   * Setup's inner task is sent here rather than to backgroundExecutor, because a
   * backgroundExecutor thread is the one that sits blocked in setup until that task notifies it.
   */
  private final ExecutorService setupExecutor =
      ThreadUtils.createBackgroundExecutor(PlayQueueSequencer.class.getSimpleName() + "-setup");

  private final Context mContext;

  /**
   * Single handler for the life of the sequencer; the outer class writes its page type,
   * directed-play, reshuffle, voice and collection-id fields directly before items are built.
   */
  private final DataRequestHandler mDataRequestHandler;
  /**
   * Used here only to ask whether a source URI is an unlimited collection.
   */
  private final PlayQueueHelper mNowPlayingQueueHelper;
  /**
   * Query of the most recent setup, written under mLock on the setup thread and returned by the
   * getters below.
   */
  private Uri mUri;
  private String mSelection;
  private String[] mSelectionArgs;
  private String mSortOrder;
  /**
   * Added to the sequencer's current index by getActualIndex to get the position in the source
   * collection; it is the start position for unlimited collections, otherwise PlayQueue's udo
   * offset.
   */
  private int mIndexOffset;
  /**
   * Count of addToPlayQueue calls still running; changed only on the main thread.
   */
  private int mNumAdding;
  private boolean mAddingItems;
  /**
   * False from onSettingUp until a result that was requested after setup has been fully processed;
   * while false, getNumMediaItems reports -1 and getCurrentMediaItem prefers mSetupItem.
   */
  private boolean mReady;
  /**
   * Snapshot of mSetupCalled taken when an active-state request is prepared; onSettingUp clears it
   * so only requests issued after the latest setup can set mReady.
   */
  private boolean mSetupPending;
  /**
   * Provisional first item shown while the queue is being rebuilt; null when setup had no track to
   * show early.
   */
  private MediaItem mSetupItem;
  /**
   * Set by the first onSettingUp and only ever set to true in this class.
   */
  private boolean mSetupCalled;
  /**
   * Cleared when a replacing setup starts and set again in its finally block, so it reads false
   * only while PlayQueue is being rewritten.
   */
  private boolean mQueueReady;
  private MediaItem last;
  /**
   * These four injected collaborators are filled by the Dagger call at the end of the constructor
   * and are reset each time playback is restarted or the queue is cleared.
   */
  @Inject
  protected StageAutomatedSequencingHandler mStageAutomatedSequencingHandler;
  @Inject
  protected OverlayTypeStateProvider mOverlayTypeStateProvider;
  @Inject
  protected OverlayLyricsStateProvider mOverlayLyricsStateProvider;
  @Inject
  protected HybridQueueStateProvider mHybridQueueStateProvider;


  /**
   * The first call reads the Context from Playback's config, so Playback must be configured before
   * any code asks for this sequencer.
   */
  public synchronized static PlayQueueSequencer getInstance() {
    if (sInstance == null) {
      sInstance = new PlayQueueSequencer(Playback.getInstance().getPlaybackConfig().getContext());
    }
    return sInstance;
  }

  /**
   * Wires the custom handler into the base sequencer and starts with mQueueReady true, since no
   * replace is running yet; the injected fields stay null until the final inject call.
   */
  private PlayQueueSequencer(final Context context) {
    super(false);

    mContext = context;

    mDataRequestHandler = new DataRequestHandler(this, context);
    mNowPlayingQueueHelper = new NowPlayingQueueHelper(context);
    setSequencerDataRequestHandler(mDataRequestHandler);
    mQueueReady = true;
    DaggerSubcomponents.INSTANCE.getNowPlayingComponent().inject(this);
  }

  /**
   * Starts playback at once with no extra collection id and no early track, so the first item
   * comes from the cursor row at index.
   */
  public void start(final ControlSource controlSource, final Uri uri,
                    @Nullable final String selection, @Nullable final String[] selectionArgs,
                    @Nullable final String sortOrder, final int index, final boolean shuffled,
                    final PlaybackMetricInformation metricInformation, final long startTime) {
    setAsCurrentSequencer(controlSource, uri, selection, selectionArgs, sortOrder, index, shuffled, true,
        metricInformation, null, null, startTime);
  }

  /**
   * Same as the other start, but a track with a title lets setup publish that track as the current
   * item before the source query runs.
   */
  public void start(final ControlSource controlSource, final Uri uri,
                    @Nullable final String selection, @Nullable final String[] selectionArgs,
                    @Nullable final String sortOrder, final int index, final boolean shuffled,
                    final PlaybackMetricInformation metricInformation,
                    @Nullable final MusicTrack track, final long startTime) {
    setAsCurrentSequencer(controlSource, uri, selection, selectionArgs, sortOrder, index, shuffled, true,
        metricInformation, null, track, startTime);
  }

  /**
   * Posted to the main thread so the ready flags change on the same thread that reads them.
   * mSetupPending is cleared so that a result from a request made before this setup cannot flip
   * mReady. A provisional item was built with the current directed-play status, so the status is
   * reset to keep cursor-built items from reporting it a second time.
   */
  private void onSettingUp(final MediaItem item) {
    ThreadUtils.callOnMainThread(() -> {
      mReady = false;
      mSetupItem = item;
      mSetupCalled = true;
      mSetupPending = false;
      if (item != null) {
        mDataRequestHandler.mDirectedPlay = DirectedPlayStatus.NOT_DIRECTED;
      }
      notifySequencerInfoChanged();
    });
  }

  /**
   * Blocks the calling worker thread until the setup task signals it. That happens once a first
   * item exists, once the handler is suspended for the replace, or at the latest when the task
   * ends. The queue rewrite itself may still be running when this method returns.
   */
  @WorkerThread
  public void setup(final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs,
                    @Nullable final String sortOrder, final int index, final boolean shuffled,
                    final PlaybackMetricInformation metricInformation,
                    @Nullable final MusicTrack track, final boolean replaceQueue) {
    logger.debug("setup(" + uri + ", " + selection + ", ..., " + sortOrder + ",  " + index + ", " + shuffled + ", " + metricInformation + ", " + track + ")");

    // Being an Error and not an Exception, this passes straight through the catch (Exception) in
    // setAsCurrentSequencer's background task.
    if (index >= 1000000) {
      throw new OutOfMemoryError("setup(" + uri + ", " + index + ", " + shuffled + ")");
    }

    // Page type feeds every PlaybackInitiationInfo and the metrics tag, so it must not be null.
    StrictMode.validateNotNull(metricInformation.getPageType(),
        "PlaybackPageType should not be null - use PlaybackPageType.UNKNOWN if necessary.");

    // Only unshuffled plays of unlimited collections keep the raw start index as their offset;
    // shuffled plays always go through PlayQueue's offset calculation.
    final boolean unlimited = (!shuffled && mNowPlayingQueueHelper.isUnlimitedCollection(uri));
    final Object waiter = new Object();

    // The caller holds waiter before the task is queued, and the task's notifyAll calls all
    // synchronize on waiter. Any notify therefore waits until wait() has released the monitor and
    // cannot be lost.
    synchronized (waiter) {
      // Only a replace marks the queue as not ready; a plain reload keeps the existing table.
      if (replaceQueue) {
        mQueueReady = false;
      }

      setupExecutor.execute(() -> {
        synchronized (mLock) {
          try {
            mUri = uri;
            mSelection = selection;
            mSelectionArgs = selectionArgs;
            mSortOrder = sortOrder;
            // Provisional offset; for a replace with rows it is recomputed below once the position
            // has been clamped.
            mIndexOffset = unlimited ? index : 0;
            mDataRequestHandler.mPlaybackPageType = metricInformation.getPageType();
            mDataRequestHandler.mDirectedPlay = metricInformation.getIsDirectedPlay();
            // When shuffled and not replacing, createCursor keeps the existing shuffle order. A
            // replace lets the first shuffled cursor reshuffle around the start index.
            mDataRequestHandler.mPreventReshuffle = (shuffled && !replaceQueue);

            PlaybackInitiationInfo playbackInitiationInfo = new PlaybackInitiationInfo(mDataRequestHandler.mDirectedPlay, shuffled, mDataRequestHandler.mPlaybackPageType);
            // A track with a non-blank title is published as the first item and wakes the caller
            // before any query runs. If building the item fails, the error is only logged and
            // setup carries on.
            if ((track != null) && !StringUtil.isNullOrWhiteSpaces(track.getTitle())) {
              try {
                // create the first item right now
                onSettingUp(mDataRequestHandler.createMediaItem(track, uri, playbackInitiationInfo));
                synchronized (waiter) {
                  waiter.notifyAll();
                }
              }
              catch (PlaybackException e) {
                logger.warn("Exception creating MediaItem from track", e);
              }
            }
            else {
              // No usable track means no provisional item, so getCurrentMediaItem falls back to
              // the base sequencer.
              onSettingUp(null);
            }

            if (replaceQueue) {
              int previousSize = 0;
              int size = 0;
              // Try-with-resources closes the source cursor on every path; a null cursor is
              // treated as an empty source.
              try (Cursor cursor = NowPlayingQueueUtil.getInstance().getCursorFromUri(uri, selection, selectionArgs, sortOrder)) {
                size = cursor == null ? 0 : cursor.getCount();
                // Clamps the start position, for example with 20 rows: index -1 picks a random row
                // from 0 to 19, while index 25 falls back to 0.
                int position = index;
                if (size > 0) {
                  if (position < 0) {
                    position = (int) (Math.random() * cursor.getCount());
                  } else if (position >= size) {
                    position = 0;
                  }

                  try {
                    // Example for an unlimited collection at position 7: the offset becomes 7, so
                    // sequencer index 0 reports actual index 7.
                    mIndexOffset = unlimited ? position : PlayQueue.getInstance().getUdoOffset(size, PlayQueue.getMaxSize(), position);

                    // create the first item right now
                    if (mSetupItem == null) {
                      // Builds the first item from the row at the clamped position, but only when
                      // no provisional item was set from the track.
                      cursor.moveToPosition(position);
                      MusicTrack musicTrack = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
                      onSettingUp(mDataRequestHandler.createMediaItem(musicTrack, uri, playbackInitiationInfo));
                      synchronized (waiter) {
                        waiter.notifyAll();
                      }
                    }
                  }
                  catch (Exception e) {
                    logger.warn("Exception creating MediaItem", e);
                  }
                }

                // Suspends the handler at the queue-relative start. With the unlimited example
                // above, 7 - 7 = 0; for an empty source the position stays the raw index.
                mDataRequestHandler.suspendToReplace(position - mIndexOffset, shuffled, mSetupItem);
                // Second wake point: the caller can return once the handler is suspended, before
                // PlayQueue is rewritten.
                synchronized (waiter) {
                  waiter.notifyAll();
                }
                try {
                  // ensure PlayQueue is initialized before trying ot insert tracks
                  PlayQueue.getInstance().waitForInitialization(INIT_TIMEOUT_MILLIS);
                  // Size before the rewrite decides whether the metric says started (0) or
                  // replaced.
                  previousSize = PlayQueue.getInstance().size();
                  if (cursor == null) {
                    // Make sure the PlayQueue is empty
                    PlayQueue.getInstance().clear();
                  } else {
                    PlayQueue.getInstance().replace(cursor, uri, position, shuffled);
                  }
                }
                catch (Exception e) {
                  logger.error("Error inserting tracks", e);
                }
                finally {
                  mQueueReady = true;
                  logger.info("replace queue, calling on CursorSequencerDataRequestHandler.invalidate -> shutdown(false)\"");
                  mDataRequestHandler.invalidate();
                  resume();
                }
              }

              // Sent only for album, artist and playlist page types; flexNum1 carries the number
              // of source rows.
              String type = getPlaybackTypeTag(mDataRequestHandler.mPlaybackPageType);
              if (type != null) {
                MetricsLogger.sendEvent(FlexEvent.builder(LEGACY_QUEUE_EVENT_NAME)
                    .withFlexStr1(type)
                    .withFlexStr2(previousSize == 0 ? "started" : "replaced")
                    .withFlexNum1(size * 1.0f)
                    .build());
              }
            }
            else {
              // Without replacing, the existing queue is only reloaded, with index passed as the
              // unshuffled position and -1 as the shuffled one.
              invalidate(index, -1, shuffled, null);
            }
          }
          finally {
            // Wakes the caller even when an earlier step threw or no item was created, so setup
            // never blocks forever on a finished task.
            synchronized (waiter) {
              waiter.notifyAll();
            }
          }
        }
      });

      try {
        waiter.wait();
      }
      catch (InterruptedException e) {
      }
    }
  }

  /**
   * Installs a PlaceholderSequencer right away so playback state changes without waiting, then
   * runs setup on backgroundExecutor. On the main thread afterwards it replaces the placeholder
   * with this sequencer, or with a NoOpSequencer if setup threw.
   */
  public void setAsCurrentSequencer(final ControlSource controlSource, final Uri uri,
                                    @Nullable final String selection, @Nullable final String[] selectionArgs,
                                    @Nullable final String sortOrder, final int index, final boolean shuffled,
                                    final boolean startPlayback,
                                    final PlaybackMetricInformation metricInformation,
                                    final MediaCollectionId mediaCollectionId,
                                    @Nullable final MusicTrack track, final long startTime) {
    logger.debug("setAsCurrentSequencer(" + uri + ", " + selection + ", ..., " + sortOrder + ",  " + index + ", " + shuffled + ", " + startPlayback + ", " + metricInformation + ", " + startTime + ", " + track + ")\n");

    if (index >= 1000000) {
      throw new OutOfMemoryError("setup(" + uri + ", " + index + ", " + shuffled + ")");
    }

    StrictMode.validateNotNull(metricInformation.getPageType(),
        "PlaybackPageType should not be null - use PlaybackPageType.UNKNOWN if necessary.");

    // set/start the PlaceholderSequencer
    final SequencerPlaybackProvider sequencerPlaybackProvider = (SequencerPlaybackProvider)Playback.getInstance()
        .getPlaybackProvider();
    final PlaceholderSequencer placeholderSequencer = new PlaceholderSequencer();
    // Recorded on the handler and copied into every item it creates afterwards.
    mDataRequestHandler.isCurrentPlaybackVoiceInitiated = ControlSource.ALEXA.equals(controlSource);
    //update mediaCollection Ids
    final List<MediaCollectionId> collectionIds = new ArrayList<>();
    if (mediaCollectionId != null) {
      collectionIds.add(mediaCollectionId);
    }
    // Each call replaces this list, and every MediaItem created afterwards carries only the ids
    // of this call.
    collectionIds.add(getPlaybackSessionId());
    mDataRequestHandler.mediaCollectionIds = collectionIds;

    // startPlayback chooses between starting the placeholder and only installing it.
    if (startPlayback) {
      sequencerPlaybackProvider.startSequencer(placeholderSequencer, controlSource, startTime);
    }
    else {
      sequencerPlaybackProvider.setSequencer(placeholderSequencer, controlSource);
    }

    logger.debug("after set/start sequencer");
    // Clears hybrid-queue and overlay state from the previous session before the new queue loads.
    mHybridQueueStateProvider.reset();
    mOverlayTypeStateProvider.reset(null);
    mOverlayLyricsStateProvider.reset();
    mStageAutomatedSequencingHandler.resetAutomatedSequenceCurrentOverlay();

    // on the background thread, call setup(...)
    backgroundExecutor.execute(new Runnable() {
      @Override
      public void run() {
        logger.debug("before setup");

        // Any Exception from setup is wrapped with PLAYER recoverability. The OutOfMemoryError
        // thrown for huge indexes is not an Exception and escapes this catch.
        PlaybackException playbackException = null;
        try {
          setup(uri, selection, selectionArgs, sortOrder, index, shuffled, metricInformation, track, true);
          logger.debug("after setup");
        }
        catch (Exception e) {
          logger.error("Exception in setup()", e);

          playbackException = new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.PLAYER).source(e));
        }

        // back on the main thread: if the PlaceholderSequencer is still there and
        // setup() was successful, start playing the actual PlayQueueSequencer
        final PlaybackException finalPlaybackException = playbackException;
        // The swap happens only if the placeholder is still the active sequencer, so a newer start
        // or another sequencer is never overwritten. willPlay decides whether to start this
        // sequencer or just install it; on failure the placeholder reports the error only if
        // playback was intended.
        ThreadUtils.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            if (sequencerPlaybackProvider.getSequencer() == placeholderSequencer) {
              boolean willPlay = PlaybackControllerProvider.getController(controlSource).getPlayStatus().willPlay();
              logger.debug("correct placeholderSequencer - willPlay: " + willPlay);

              if (finalPlaybackException != null) {
                if (willPlay) {
                  placeholderSequencer.onFailedToLoad(finalPlaybackException);
                }

                sequencerPlaybackProvider.setSequencer(new NoOpSequencer(), controlSource);
              }
              else {
                if (willPlay) {
                  sequencerPlaybackProvider.startSequencer(PlayQueueSequencer.this, controlSource, startTime);
                }
                else {
                  sequencerPlaybackProvider.setSequencer(PlayQueueSequencer.this, controlSource);
                }
              }
            }
            else {
              logger.debug("Current Sequencer is not the placeholder: " + sequencerPlaybackProvider.getSequencer());
            }
          }
        });
      }
    });
  }

  /**
   * Copies mSetupCalled into mSetupPending before the base class issues its request, which tags
   * this request as coming after a setup.
   */
  @CallSuper
  @Override
  protected void prepareActiveStateRequest() {
    mSetupPending = mSetupCalled;

    super.prepareActiveStateRequest();
  }

  /**
   * Once a tagged request has no more results to process, the real queue is in place, so the
   * provisional item and the -1 count are dropped.
   */
  @CallSuper
  @MainThread
  @Override
  protected IndexedSequencerBase.SequencerInfo processResult() {
    IndexedSequencerBase.SequencerInfo sequencerInfo = super.processResult();

    if (mSetupPending && !hasMoreToProcess()) {
      mReady = true;
    }

    return sequencerInfo;
  }

  /**
   * Returns mSetupItem while the sequencer is not ready and a provisional item exists; otherwise
   * returns the base sequencer's item. Each call attaches a new likes provider to the returned
   * item.
   */
  @Override
  public MediaItem getCurrentMediaItem() {
    final MediaItem item = (mReady || (mSetupItem == null)) ? super.getCurrentMediaItem() : mSetupItem;

    if ((item != null) && (item != last)) {
      last = item;
    }

    if (item != null) {
      item.setLikesProvider(new MediaItemLikesProviderImpl(mContext));
    }

    return item;
  }

  public Uri getUri() {
    return mUri;
  }

  public String getSelection() {
    return mSelection;
  }

  public String[] getSelectionArgs() {
    return mSelectionArgs;
  }

  public String getSortOrder() {
    return mSortOrder;
  }

  /**
   * Example: offset 7 and current index 2 give 9, the position in the source collection.
   */
  public int getActualIndex() {
    return getCurrentIndex() + mIndexOffset;
  }

  /**
   * from and to are positions in the current order; the shuffle flag tells PlayQueue.shift which
   * column they refer to. The metric is sent after the lock has been released.
   */
  @WorkerThread
  public void move(final int from, final int to) {
    synchronized (mLock) {
      logger.debug("move(" + from + ", " + to + ")");

      final boolean shuffled = isShuffled();

      // let the DataRequestHandler do the actual move - once it's done, it'll open access to the database via moveToPosition
      mDataRequestHandler.suspendToMove(from, to, shuffled);

      try {
        PlayQueue.getInstance().shift(from, to, shuffled);
      } catch (Exception e) {
        logger.error("Error moving track from " + from + " to " + to);
      }

      logger.info("move(), calling on CursorSequencerDataRequestHandler.invalidate -> shutdown(false)");
      mDataRequestHandler.invalidate();
      resume();
    }
    recordStatusChangedMetrics(mDataRequestHandler.mPlaybackPageType);

  }

  /**
   * idx is a position in the current order. The matching position in the other order is looked up
   * before the row is deleted, because the lookup needs the row to still exist, and the handler is
   * then suspended for one removed row.
   */
  @WorkerThread
  public void removeFromPlayQueue(final int idx) {
    synchronized (mLock) {
      logger.debug("removeFromPlayQueue(" + idx + ")");

      final boolean shuffled = isShuffled();
      final int shuffleIndex, unshuffleIndex;

      if (shuffled) {
        shuffleIndex = idx;
        unshuffleIndex = PlayQueue.getInstance().getColumnFromShuffleIndex("udo", shuffleIndex);
      }
      else {
        unshuffleIndex = idx;
        shuffleIndex = PlayQueue.getInstance().getColumnFromUdoIndex("shuffle", unshuffleIndex);
      }

      mDataRequestHandler.suspendToRemove(shuffleIndex, unshuffleIndex, 1);

      try {
        PlayQueue.getInstance().remove(idx, shuffled);
      } catch (Exception e) {
        logger.error("Error removing track " + idx);
      }

      logger.info("removeFromPlayQueue, calling on CursorSequencerDataRequestHandler.invalidate -> shutdown(false)");
      mDataRequestHandler.invalidate();
      resume();
    }

    recordStatusChangedMetrics(mDataRequestHandler.mPlaybackPageType);

  }

  /**
   * Notifies only on the 0→1 transition while setAddingItems is off, because only then does
   * getNumMediaItems switch from a real count to -1.
   */
  private void incrementNumAdding() {
    ThreadUtils.runOnMainThread(() -> {
      if ((mNumAdding++ == 0) && !mAddingItems) {
        notifySequencerInfoChanged();
      }
    });
  }

  /**
   * Mirror of incrementNumAdding: notifies on the 1→0 transition, when the count becomes visible
   * again unless setAddingItems is still on.
   */
  private void decrementNumAdding() {
    ThreadUtils.runOnMainThread(() -> {
      if ((--mNumAdding == 0) && !mAddingItems) {
        notifySequencerInfoChanged();
      }
    });
  }

  /**
   * Notifies only on a real change and only when no adds are pending; otherwise decrementNumAdding
   * will notify later.
   */
  public void setAddingItems(final boolean adding) {
    ThreadUtils.runOnMainThread(() -> {
      if (mAddingItems != adding) {
        mAddingItems = adding;

        if (mNumAdding == 0) {
          notifySequencerInfoChanged();
        }
      }
    });
  }

  /**
   * -1 marks the count as unknown while items are being added or a setup has not yet produced its
   * first full result.
   */
  @Override
  public int getNumMediaItems() {
    return (mAddingItems || (mNumAdding > 0) || !mReady) ? -1 : super.getNumMediaItems();
  }

  /**
   * The metrics tag is taken from the page type before clearing. The handler is suspended at
   * position 0 with no item, leaving an empty queue, and overlay state is reset as it is when
   * playback starts.
   */
  @WorkerThread
  public void clear() {
    String type = getPlaybackTypeTag(mDataRequestHandler.mPlaybackPageType);


    synchronized (mLock) {
      mHybridQueueStateProvider.reset();
      mOverlayTypeStateProvider.reset(null);
      mOverlayLyricsStateProvider.reset();
      mStageAutomatedSequencingHandler.resetAutomatedSequenceCurrentOverlay();


      logger.debug("clear()");

      final boolean shuffled = isShuffled();

      mDataRequestHandler.suspendToReplace(0, shuffled, null);

      try {
        PlayQueue.getInstance().clear();
      }
      catch (Exception e) {
        logger.error("Error clearing");
      }

      logger.info("clear(), calling on CursorSequencerDataRequestHandler.invalidate -> shutdown(false)");
      mDataRequestHandler.invalidate();
      resume();
    }

    if (type != null) {
      MetricsLogger.sendEvent(FlexEvent.builder(LEGACY_QUEUE_EVENT_NAME)
          .withFlexStr1(type)
          .withFlexStr2("cleared")
          .build());
    }
  }

  /**
   * The pending count rises at once via a post to the main thread, while the insert runs on
   * backgroundExecutor under mLock. The "changed" metric is sent immediately, before the insert
   * has finished.
   */
  public void addToPlayQueue(final Uri uri, final String selection, final String[] selectionArgs,
                             final boolean playNext, final boolean showToast) {
    incrementNumAdding();

    backgroundExecutor.execute(new Runnable() {
      @Override
      public void run() {
        synchronized (mLock) {
          logger.debug("addToPlayQueue(" + uri + ")");

          // Cursor over the tracks to add; try-with-resources closes it, and a null cursor counts
          // as zero tracks.
          try (Cursor isolated = NowPlayingQueueUtil.getInstance().getCursorFromUri(uri, selection, selectionArgs)) {
            final int numToAdd = isolated == null ? 0 : isolated.getCount();
            if (numToAdd == 0) {
              logger.error("No tracks to add for uri: " + uri + ", selection: " + selection + ", selectionArgs: "
                  + Arrays.toString(selectionArgs));
              // Nothing to add: the pending count is released and run() returns, so no toast is
              // shown either.
              decrementNumAdding();
              return;
            }

            logger.debug("adding " + numToAdd + " tracks");

            final int index;
            // An unshuffled cursor is opened only to read the queue size. Play-next inserts right
            // after the current item, clamped to the end; for example, current 4 with size 10
            // gives 5, and current 4 with size 5 also gives 5. Otherwise the index is -1 for an
            // append.
            try (Cursor mirrored = mDataRequestHandler.createCursor(false)) {
              final int size = mirrored.getCount();
              index = playNext ? Math.min(getCurrentIndex() + 1, size) : -1;
            }

            // The same index is passed for both orders, followed by the number of rows being
            // inserted.
            mDataRequestHandler.suspendToInsert(index, index, numToAdd, false);
            try {
              if (playNext) {
                PlayQueue.getInstance().insert(isolated, uri, index);
              }
              else {
                PlayQueue.getInstance().insertTail(isolated, uri);
              }

              logger.info("addToPlayQueue, calling on CursorSequencerDataRequestHandler.invalidate -> shutdown(false)");
              mDataRequestHandler.invalidate();
            } catch (Exception e) {
              logger.error("Error inserting tracks for uri: " + uri + ", selection: " + selection + ", selectionArgs: " + Arrays.toString(selectionArgs), e);
              // something went wrong loading the cursor or inserting values
              // just reload the player with the current values
              if (isShuffled()) {
                invalidate(-1, getCurrentIndex(), isShuffled(), getCurrentMediaItem());
              } else {
                invalidate(getCurrentIndex(), -1, isShuffled(), getCurrentMediaItem());
              }

            }
            // Resumes on both the success and failure paths; the pending count is released just
            // after.
            resume();
          }
          decrementNumAdding();
        }

        if (showToast) {
          ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
              final int resId = playNext ? R.string.dmusic_now_playing_queue_toast_play_next_text
                  : R.string.dmusic_now_playing_queue_toast_add_to_play_queue_text;
              BauhausToastUtils.showDefaultToast(mDataRequestHandler.mContext, resId, Toast.LENGTH_SHORT);
            }
          });
        }
      }
    });

    recordStatusChangedMetrics(mDataRequestHandler.mPlaybackPageType);

  }

  /**
   * Retrieves up to 100 track ASINs from the Play Queue
   */
  public List<String> getSfaTracksFromQueue() {
    // Rows come in udo (unshuffled) order. The limit is checked before each read, so at most 100
    // ASINs are returned, and an empty queue gives an empty list.
    final List<String> collectionMediaList = new ArrayList<>();
    // maximum number of items to return
    final int maxNumberOfTracksInQueue = 100;
    int resultCount = 0;
    final Cursor resultCursor = mDataRequestHandler.getPlayQueueCursor(false);
    try {
      if (resultCursor.moveToFirst()) {
        do {
          if (resultCount >= maxNumberOfTracksInQueue) {
            break;
          }
          final String mediaObjectAsinId = resultCursor.getString(resultCursor.getColumnIndex("asin"));
          collectionMediaList.add(mediaObjectAsinId);
          resultCount++;
        } while (resultCursor.moveToNext());
      }
    } finally {
      // The cursor is closed even if reading a row throws.
      resultCursor.close();
    }

    return collectionMediaList;
  }

  /**
   * @return true iff the initial data required to hydrate the DB has been added
   */
  public boolean isQueueReady() {
    return mQueueReady;
  }

  /**
   * Only ASIN ids can be found. The result is the matched row's "shuffle" or "udo" value for the
   * current mode, not a cursor position. With duplicate ASINs, the first row the query returns
   * wins; no match or a null cursor gives -1.
   */
  @Override
  public int indexOf(final MediaItemId mediaItemId) {
    if (mediaItemId.getType() != MediaItemId.Type.ASIN) {
      return -1;
    }

    final String asin = mediaItemId.getId();
    Cursor c = CirrusDatabase.getReadOnlyDatabase(mContext).rawQuery(NowPlayingQueueTables.PLAYQUEUE_QUERY + " WHERE asin = ?", new String[] { asin });
    if (c == null) {
      logger.error( "indexOf - cursor is null");
      return -1;
    }

    try {
      if (c.getCount() == 0) {
        return -1;
      }

      c.moveToFirst();
      return c.getInt(c.getColumnIndex(isShuffled() ? "shuffle" : "udo"));
    } finally {
      c.close();
    }
  }

  public ExecutorService getBackgroundExecutor() {
    return backgroundExecutor;
  }

  /**
   * Maps page types to album, artist or playlist; every other type, including null, yields null,
   * and no metric is sent.
   */
  private String getPlaybackTypeTag(PlaybackPageType pageType) {
    String type = null;
    if (pageType == null) {
      return null;
    }

    switch (pageType) {
      case ALBUM_DETAIL:
      case ALBUMS_LIST:
      case PRIME_BROWSE_ALBUMS_LIST:
      case PRIME_BROWSE_SEARCH_ALBUMS:
        type = "album";
        break;
      case ARTIST_DETAIL:
      case ARTISTS_LIST:
      case PRIME_BROWSE_ARTISTS_LIST:
      case PRIME_BROWSE_SEARCH_ARTISTS:
        type = "artist";
        break;
      case PLAYLIST_DETAIL:
      case PLAYLISTS_LIST:
      case PRIME_BROWSE_PLAYLISTS_LIST:
      case PRIME_BROWSE_SEARCH_PLAYLISTS:
      case PRIME_PLAYLIST_DETAIL:
        type = "playlist";
        break;
    }
    return type;
  }

  /**
   * Sends a "changed" event after move, remove and add, but only for tagged page types.
   */
  private void recordStatusChangedMetrics(final PlaybackPageType pageType) {
    String type = getPlaybackTypeTag(pageType);

    if (type != null) {
      MetricsLogger.sendEvent(FlexEvent.builder(LEGACY_QUEUE_EVENT_NAME)
          .withFlexStr1(type)
          .withFlexStr2("changed")
          .build());
    }
  }

  /**
   * Builds cursors over the play-queue table ordered by udo or shuffle, creates LibraryMediaItems
   * from rows, and moves the cursor by index in either order.
   */
  private static class DataRequestHandler extends CursorSequencerDataRequestHandler {
    /**
     * Replaced as a whole by setAsCurrentSequencer; each created item gets every id in this list
     * added to its collection info.
     */
    public List<MediaCollectionId> mediaCollectionIds = new ArrayList<>();
    private PlaybackPageType mPlaybackPageType;
    private boolean mPreventReshuffle;
    private DirectedPlayStatus mDirectedPlay;
    /**
     * Column positions cached by each getPlayQueueCursor call and read back from the handler's
     * current cursor.
     */
    private int mUdoColumn;
    private int mShuffleColumn;
    private boolean isCurrentPlaybackVoiceInitiated;
    private final Context mContext;

    public DataRequestHandler(final AsyncSequencer sequencer, final Context context) {
      super(sequencer, false);
      // Holds the application Context instead of the one passed in.
      this.mContext = context.getApplicationContext();
    }

    /**
     * Only the row at the sequencer's start index gets the stored directed-play status. The status
     * is reset right after, so any later item, including a revisit of that row, is NOT_DIRECTED.
     */
    @Override
    public MediaItem createMediaItem() throws PlaybackException {
      final int index = getCursor().getPosition();
      final DirectedPlayStatus directedPlay;
      if (index == (sequenceData.shuffled ? sequenceData.shuffledIndex : sequenceData.unshuffledIndex)) {
        directedPlay = mDirectedPlay;
        mDirectedPlay = DirectedPlayStatus.NOT_DIRECTED;
      }
      else {
        directedPlay = DirectedPlayStatus.NOT_DIRECTED;
      }
      final PlaybackInitiationInfo playbackInitiationInfo = new PlaybackInitiationInfo(directedPlay, sequenceData.shuffled, mPlaybackPageType);
      final MusicTrack musicTrack = AmazonApplication.getLibraryItemFactory().getTrack(getCursor());
      return this.createMediaItem(musicTrack, musicTrack == null ? null : musicTrack.getCollectionUri(), playbackInitiationInfo);
    }

    /**
     * A null track throws a COLLECTION-recoverability PlaybackException with auto-retry off.
     * Otherwise the collection URI is set on the track, the item is given collection ids, a
     * metrics context, the voice flag and like support, and its like state is fetched.
     */
    private MediaItem createMediaItem(final MusicTrack musicTrack, final Uri collectionUri, final PlaybackInitiationInfo playbackInitiationInfo) throws PlaybackException {
      if (collectionUri != null && musicTrack != null) {
        musicTrack.setCollectionUri(collectionUri);
      }

      if(musicTrack == null) {
        logger.error("createMediaItem() => null");

        PlaybackException.Config config = new PlaybackException.Config(PlaybackException.Recoverability.COLLECTION);
        config.autoRetry(false);
        throw new PlaybackException(config);
      }
      else {
        final MediaCollectionInfo collectionInfo = MediaCollectionHelper.getMediaCollectionInfo(musicTrack.getCollectionUri());
        for (MediaCollectionId mcId : this.mediaCollectionIds) {
          collectionInfo.addId(mcId);
        }
        LibraryMediaItem item = new LibraryMediaItem(musicTrack, playbackInitiationInfo, collectionInfo);
        item.setMetricsContext(getMetricsContext(musicTrack, collectionUri, playbackInitiationInfo).toMap());
        item.setVoiceInitiated(isCurrentPlaybackVoiceInitiated);
        item.setLikesProvider(new MediaItemLikesProviderImpl(mContext));
        item.fetchAndInitializeLikeState();
        item.setCanLike(true);
        logger.debug("createMediaItem() => " + item);

        return item;
      }
    }

    private MetricsContext getMetricsContext(MusicTrack musicTrack,
                                        final Uri collectionUri, PlaybackInitiationInfo playbackInitiationInfo) {
      EligibilityUtil eligibilityUtil = new EligibilityUtil();
      // Boolean.TRUE.equals maps a null eligibility result to false.
      boolean isOnDemandEligible = Boolean.TRUE.equals(eligibilityUtil.getOnDemand(musicTrack));
      SelectionSourceType selectionSourceType = SelectionSourceHelper.getSelectionSourceType(collectionUri);
      return new MetricsContext(null,
          selectionSourceType,
          playbackInitiationInfo.getPlaybackPageType(),
          isOnDemandEligible);
    }

    /**
     * A shuffled cursor reshuffles the queue at most once until onShuffledChanged(false) clears
     * the flag. An unshuffled index of 0 or more shuffles around that row, -2 shuffles around a
     * random row, and any other negative value leaves the order alone. Shuffle errors are logged,
     * and the cursor is still returned.
     */
    @Override
    public Cursor createCursor(final boolean shuffled) {
      logger.info("createCursor(" + shuffled + ")");

      if (shuffled && !mPreventReshuffle) {
        mPreventReshuffle = true;

        try {
          if (sequenceData.unshuffledIndex >= 0) {
            PlayQueue.getInstance().shuffle(sequenceData.unshuffledIndex);
          }
          else if (sequenceData.unshuffledIndex == -2) {
            PlayQueue.getInstance().shuffle(new Random().nextInt(PlayQueue.getInstance().size()));
          }
        }
        catch (Exception e) {
          logger.error("Exception while shuffling", e);
        }
      }

      return getPlayQueueCursor(shuffled);
    }

    /**
     * Orders rows by shuffle or udo and caches both column indexes as a side effect; the caller
     * must close the cursor.
     */
    public Cursor getPlayQueueCursor(final boolean shuffled) {
      Cursor c = CirrusDatabase.getReadOnlyDatabase(this.mContext).rawQuery(NowPlayingQueueTables.PLAYQUEUE_QUERY + (shuffled ? " ORDER BY shuffle" : " ORDER BY udo"), null);
      mUdoColumn = c.getColumnIndex("udo");
      mShuffleColumn = c.getColumnIndex("shuffle");
      return c;
    }

    /**
     * Returns -1 when no cursor is open; otherwise reads the current row's shuffle value.
     */
    @Override
    public int getShuffledIndex() {
      Cursor currentCursor = getCursor();
      return currentCursor == null ? -1 : currentCursor.getInt(mShuffleColumn);
    }

    @Override
    public int getUnshuffledIndex() {
      return getCursor().getInt(mUdoColumn);
    }

    /**
     * In unshuffled mode, the cursor position is taken to be the udo value. In shuffled mode, the
     * udo value is translated to its shuffle value with a query, and the cursor moves there.
     */
    @Override
    public void moveToUnshuffledIndex(int index) {
      if (!sequenceData.shuffled) {
        getCursor().moveToPosition(index);
      }
      else {
        moveToShuffledIndex(indexOf(index, "udo", "shuffle"));
      }
    }

    /**
     * Mirror of moveToUnshuffledIndex. An index that no row has translates to -1, and moving to -1
     * places an Android cursor before the first row.
     */
    @Override
    public void moveToShuffledIndex(int index) {
      if (sequenceData.shuffled) {
        getCursor().moveToPosition(index);
      }
      else {
        moveToUnshuffledIndex(indexOf(index, "shuffle", "udo"));
      }
    }

    /**
     * Looks up the row whose searchCol equals index and returns its resultCol, or -1 when no row
     * matches or the cursor is null.
     */
    private int indexOf(int index, String searchCol, String resultCol) {
      Cursor c = CirrusDatabase.getReadOnlyDatabase(mContext).rawQuery(NowPlayingQueueTables.PLAYQUEUE_QUERY + " WHERE " + searchCol + " = " + index, null);
      if (c == null) {
        return -1;
      }

      try {
        if (c.getCount() == 0) {
          return -1;
        }

        c.moveToFirst();
        return c.getInt(c.getColumnIndex(resultCol));
      } finally {
        c.close();
      }
    }

    /**
     * Collection info is attached to each item in createMediaItem, so none is loaded here.
     */
    @Override
    public MediaCollectionInfo loadMediaCollectionInfo() throws PlaybackException {
      return null;
    }

    /**
     * Turning shuffle off clears mPreventReshuffle, so the next switch to shuffle reshuffles.
     * Turning it on keeps the flag, and the cursor is rebuilt in either case.
     */
    @Override
    public void onShuffledChanged(final boolean shuffled) {
      logger.error("onShuffledChanged(" + shuffled + ")");

      if (!shuffled) {
        mPreventReshuffle = false;
      }

      invalidate();
    }
  }
}
