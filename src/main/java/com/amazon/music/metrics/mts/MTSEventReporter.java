package com.amazon.music.metrics.mts;

import com.amazon.music.file.EmptyFileContentsException;
import com.amazon.music.file.FileReader;
import com.amazon.music.file.FileWriterConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MTSEventReporter which reports events in 
 * a string file to MTS
 *
 */
class MTSEventReporter implements MTSEventUploaderCallback {

    private static final Logger LOG = LoggerFactory.getLogger(MTSEventReporter.class.getSimpleName());
    
    private FileWriterConfig mConfig;
    
    private FileReader mFileReader;
    
    private MTSEventUploaderFactory mUploaderFactory;

    private MTSEventTransformer mTransformer;
    
    private MTSEventHandlerErrorReporter mErrorReporter;
    
    /**
     * Constructor which initializes the event reporter
     * 
     * @param config the configuration need to translate the saved
     * data back to actual MTSEvents
     * @param uploaderFactory which creates the uploaders that upload the events to MTS
     * @param transformer which is responsible for de-serializing the saved events
     * @param errorReporter which is responsible for reporting 
     * errors handling MTSEvents
     */
    public MTSEventReporter( final FileWriterConfig config,
                             final MTSEventUploaderFactory uploaderFactory,
                             final MTSEventTransformer transformer, 
                             final MTSEventHandlerErrorReporter errorReporter) {
        
        this.mConfig = config;
        this.mFileReader = new FileReader(config);
        this.mUploaderFactory = uploaderFactory;
        this.mTransformer = transformer;
        this.mErrorReporter = errorReporter;        
        
    }
    
    /**
     * Reports metrics events from the event file
     * @throws IOException if unable to read or delete the metrics file
     */
    public void reportEvents() throws IOException {
        
        LOG.trace("reportEvents");
        
        String eventFileContents = null;
        
        try {
            try {
                // A read failure deletes the file before rethrowing, so the next report starts
                // from an empty file.
                eventFileContents = this.mFileReader.readFile();
                
            } catch(IOException e) {
                
                LOG.error("Unable to read events from file, deleting",e);
                mFileReader.deleteFile();
                throw e;

            }
            
            // An EmptyFileContentsException from any step in this block ends the call with nothing
            // uploaded and no error.
            List<MTSEvent> toSend = this.reconstructEvents(eventFileContents, this.mTransformer);
    
            // The file is not deleted here. onSuccess and onUnrecoverableError delete it, while
            // onError keeps it so the same events are sent again on the next report.
            this.mUploaderFactory.createUploader().uploadEvents(toSend,this);
        
        } catch(EmptyFileContentsException e) {//no events to report, that's fine
            return;
        }
        
    }

    private List<MTSEvent> reconstructEvents(final String eventFileContents, final MTSEventTransformer transformer) {
     
        // String.split treats the delimiter as a regular expression and drops trailing empty
        // pieces. For example, "{a},\n{b},\n" gives two entries.
        final String[] serializedEvents = eventFileContents.split(this.mConfig.getDelimiter());
        
        final List<MTSEvent> eventList = new ArrayList<MTSEvent>(serializedEvents.length);
        
        for(final String serEvent : serializedEvents) {       
            try {
                
                // An entry that fails to parse is logged and skipped, so the list can be shorter
                // than the number of pieces. It is lost once the file is deleted after upload.
                eventList.add(transformer.transform(serEvent));
                
            } catch (JSONException e) {
                  LOG.error("Unable to deserialize event",e);
            }
        }
        
        return eventList;
        
    }

    @Override
    public void onSuccess() {

        LOG.info("Metrics successfully uploaded");
        
        try {
            // If deletion fails the file stays, so events that were already uploaded can be sent
            // again on the next report.
            mFileReader.deleteFile();
        } catch (IOException e) {
            LOG.error("Upload succeeded, but unable to delete file!", e);
            mErrorReporter.reportError(e);
        }
        
    }

    @Override
    public void onError(Exception e) {
        
        LOG.warn("Received an error while attempting to upload metrics",e);
        // The file is left in place so these events are retried.
        mErrorReporter.reportError(e);        
        
    }

    @Override
    public void onUnrecoverableError(Exception e) {
      
        LOG.error("Critical Error while uploading, deleting metrics file",e);

        try {
            // All events in the file are dropped, whether or not they were sent.
            this.mFileReader.deleteFile();
        } catch (IOException ioError) {
           LOG.error("Unable to remove metrics file!");
           mErrorReporter.reportError(ioError);
        }

    }

}
