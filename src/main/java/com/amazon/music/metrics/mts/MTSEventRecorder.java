package com.amazon.music.metrics.mts;

import com.amazon.music.file.FileWriter;
import com.amazon.music.file.FileWriterConfig;
import com.amazon.music.file.MaxFileSizeException;

import java.io.IOException;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records MTSEvents into the metrics file so they can
 * be reported to the backend later.
 */
class MTSEventRecorder {
    
    private static final Logger LOG = LoggerFactory.getLogger(MTSEventRecorder.class.getSimpleName());

    private FileWriter<MTSEvent, JSONException> mFileWriter;

    /**
     * Initializes the event recorder
     * @param config the configuration to use in creating events file
     * @param transformer the transformer to turn MTSEvents into JSON
     */
    public MTSEventRecorder(final FileWriterConfig config, final MTSEventTransformer transformer) {
        // The writer built here owns both writing and deleting the metrics file for this recorder.
        this(new FileWriter<MTSEvent, JSONException>(config,transformer));
    }
    
    /**
     * Intializes the metric event recorder
     * @param fileWriter the file writer to do metrics file writing and deletion
     */
    public MTSEventRecorder(final FileWriter<MTSEvent, JSONException> fileWriter) {
        this.mFileWriter = fileWriter;
    }

    /**
     * Records an event in the file. If writing fails with an
     * IOException the metrics file is deleted.
     * 
     * @param event the event to record
     */
    public void recordEvent(final MTSEvent event) throws JSONException,MaxFileSizeException,IOException {
        LOG.trace("recordEvent: {}", event.getEventName());
        
        try {
            
            // Only an IOException is handled here; JSONException and MaxFileSizeException reach
            // the caller and leave the file as it is.
            mFileWriter.record(event);
            
        } catch(IOException e) {
            LOG.error("IOException when trying to record.  Deleting metrics file",e);
            
            // Deleting drops every event already in the file, not just this one, and the
            // IOException is not passed on to the caller.
            mFileWriter.deleteFile();
            
        }
        
    }

    

}
