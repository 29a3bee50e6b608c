/*
 * Parses a VAST XML string off the main thread with VastDocumentParser. doInBackground stores any
 * thrown exception in a field and returns the model, or null. onPostExecute then runs on the main
 * thread. When a model exists, it chooses a numeric error code, expands the model's error entries
 * with ErrorCodeMacros, and sends them to Analytics. It finally calls the listener's onError or
 * onParsed unless the task was cancelled.
 */
package app.vast;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import app.vast2.ErrorCodeMacros;
import app.vast2.VastModel;
import app.tracking.ErrorLogger;
import app.tracking.Analytics;
import app.vast.error.VastException;
import app.vast.parser.VastDocumentParser;

/**
 * VastParsingTask takes care of parsing a vast document string
 * in an AsynTask and returning the parsing status and {VastModel} on completion.
 */
public class VastParsingTask extends AsyncTask<String, Void, VastModel> {
    /**
     * This is written on the worker thread and read in onPostExecute. AsyncTask makes the
     * background result visible to the main thread.
     */
    protected Exception error;
    private Listener listener;

    // Constructor

    public VastParsingTask(Listener listener) {
        setListener(listener);
    }

    // AsyncTask

    @Override
    protected VastModel doInBackground(String... params) {
        VastModel parsedModel = null;
        // Only params[0] is parsed, and extra strings are ignored.
        if (params != null && params.length != 0) {
            String xml = params[0];
            try {
                parsedModel = parseVast(xml);
            }
            catch (Exception e) {
                e.printStackTrace();
                // The model stays null, and the caught exception decides the failure reported
                // later.
                error = e;
            }
            return parsedModel;
        }
        error = new IllegalArgumentException("No VAST document to parse");
        return null;
    }

    @Override
    protected void onPostExecute(VastModel vastModel) {
        super.onPostExecute(vastModel);
        if (vastModel != null) {
            // VAST error code reported for the parse result
            int errorCode = 403;
            // The checks run in order, and a later match overrides an earlier one. For example, an
            // IOException with a timed-out model ends at 301, and with no other match the code
            // stays 403.
            if ((error instanceof IllegalArgumentException) || (error instanceof IOException)) {
                errorCode = 303;
            }
            if ((error instanceof ParserConfigurationException)) {
                errorCode = 100;
            }
            if (vastModel.timedOut) {
                errorCode = 301;
            }
            // The chosen code is applied to the model's error entries. The resulting list is
            // tracked, and it is also logged when it is non-empty.
            List<String> errorList = ErrorCodeMacros.replaceErrorCode(vastModel.getErrors(), errorCode);
            Analytics.trackErrors(errorList);

            if (errorList != null && !errorList.isEmpty()) {
                ErrorLogger.log(vastModel.getSource(), "some-error");
                Log.d("Hitman", "error : ad with no media " + errorList.toString());
            }
            Log.d("VASTClient", "ad count " + vastModel.getAdCount());
        }
        // A recorded error counts as a failure even when a model was returned. A null model with
        // no recorded error gets a generic VastException.
        if (error != null || vastModel == null) {
            notifyError(error == null ? new VastException("Unknown Exception from VASTParsingTask") : error);
        }
        else {
            notifySuccess(vastModel);
        }
    }

    // Parsing

    protected VastModel parseVast(String xml) throws IOException, ParserConfigurationException {
        VastDocumentParser parser = new VastDocumentParser();
        return parser.parse(xml);
    }

    // Callback

    protected void notifyError(Exception error) {
        // No callback is made when there is no listener or the task was cancelled.
        if (listener != null && !isCancelled()) {
            listener.onError(error);
        }
    }

    protected void notifySuccess(VastModel model) {
        if (listener != null && !isCancelled()) {
            // An exception thrown by onParsed is routed to onError. The listener can therefore see
            // onError after its own onParsed call failed.
            try {
                listener.onParsed(model);
            }
            catch (Exception e) {
                notifyError(e);
            }
        }
    }

    // Getters and setters

    public void setListener(Listener listener) {
        // Passing null later silences both callbacks.
        this.listener = listener;
    }

    // Listener

    public interface Listener {
        void onParsed(VastModel vastModel);

        void onError(Exception e);
    }

}
