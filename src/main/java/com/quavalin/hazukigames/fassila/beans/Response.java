/*
 * Holds one answer entry: the player's typed response, a picked suggestion and the accepted answer
 * text, plus a title, url and track id that this class only passes through getters and setters. As
 * an Adaptable it renders the suggestion into a list row, reusing a recycled view when one is
 * passed in. isCorrect combines an exact suggestion check with a fuzzy, case-insensitive
 * comparison of the typed response.
 */
package com.quavalin.hazukigames.fassila.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.hazukigames.beans.Adaptable;
import com.quavalin.hazukigames.fassila.utils.ColorUtils;
import com.quavalin.hazukigames.utils.Utils;
import com.quavalin.hazukigames.whosings.music.ui.R;

import org.apache.commons.lang3.StringUtils;

public class Response implements Adaptable{

    private String title;

    private String url;

    private String trackId;

    /**
     * Text the player typed; only checkFuzzyResponse reads it, so small typos still count as
     * correct.
     */
    private String response;

    /**
     * Shown in the row and compared with correctResponse as a whole string, case-sensitively.
     */
    private String suggestion;

    /**
     * May list several accepted answers separated by ';', since both check methods split it on
     * that character.
     */
    private String correctResponse;//Correct response

    private Context context;

    public String getTitle() {
        return title;
    }



    public void setTitle(String title) {
        this.title = title;
    }



    public String getUrl() {
        return url;
    }



    public void setUrl(String url) {
        this.url = url;
    }



    public String getTrackId() {
        return trackId;
    }



    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }



    public String getResponse() {
        return response;
    }



    public void setResponse(String response) {
        this.response = response;
    }



    public String getSuggestion() {
        return suggestion;
    }



    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }



    public String getCorrectResponse() {
        return correctResponse;
    }



    public void setCorrectResponse(String correctResponse) {
        this.correctResponse = correctResponse;
    }



    /**
     * The context is kept only to load the row's typeface.
     */
    public Response(Context context) {
        super();
        this.context = context;
    }



    @Override
    public View buildView(View v, LayoutInflater inflater) {
        //Reuses the row view when one is given, inflates a new one otherwise
        return buildAdvancedView( (v == null)?
                inflater.inflate(getLayoutId(), (ViewGroup) v):
                v );
    }

    /**
     * Expects the layout from getLayoutId, because it looks up responseTxtUI in it; the row shows
     * suggestion, not the typed response.
     */
    private View buildAdvancedView(View v) {
        TextView        responseUI  = (TextView) v.findViewById(R.id.responseTxtUI);
        responseUI.setTextSize(18);

        responseUI.setTypeface(Utils.getTypeFace(context, ColorUtils.CURRENT_FONT));
        responseUI.setText(suggestion);
        return v;
    }

    public boolean isCorrect() {
        // An exact suggestion match wins first. Otherwise the typed response is compared against
        // each ';'-separated part of correctResponse.
        return (suggestion != null && suggestion.equals(correctResponse))  || checkFuzzyResponse(response, correctResponse);
    }

    /**
     * Case-insensitive exact match of correctResponse against each ';' part of responseArray:
     * checkResponse("adele", "Adele;Adkins") is true. A null responseArray or a null
     * correctResponse gives false.
     */
    public boolean checkResponse(String correctResponse, String responseArray) {
        boolean correct = false;

        if (responseArray == null || responseArray.split(";") == null
                || responseArray.split(";").length <= 0)
            return correct;

        for (String element : responseArray.split(";")) {
            if (element != null && correctResponse != null
                    && element.toLowerCase().equals(
                    correctResponse.toLowerCase())) {
                correct = true;
                break;
            }

        }

        return correct;
    }


    /**
     * Accepts when any ';' part is within an edit distance of 2 of the response, ignoring case:
     * "helo" against "Hello;Hi" has distance 1 and passes, while "abc" against "abxyz" has
     * distance 3 and fails.
     */
    public boolean checkFuzzyResponse(String response,
                                      String responseArray) {
        boolean correct = false;

        if (responseArray == null || responseArray.split(";") == null
                || responseArray.split(";").length <= 0)
            return correct;

        for (String element : responseArray.split(";")) {
            if (element != null && response != null
                    && StringUtils.getLevenshteinDistance(element.toLowerCase(),
                    response.toLowerCase()) < 3) {
                correct = true;
                break;
            }

        }

        return correct;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_response;
    }
}
