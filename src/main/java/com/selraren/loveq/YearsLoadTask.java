/*
 * Fetches the list of years from the server, fills the activity's yearValues with them, and builds
 * matching labels with an all-years entry first. The labels are posted to the handler for
 * YearsApplyTask. Any exception instead posts a task that hides the year menu.
 */
package com.selraren.loveq;

import android.view.View;

import com.selraren.loveq.util.HttpFetcher;

import org.json.JSONArray;

final class YearsLoadTask implements Runnable {
        final ProgrameActivity owner;

        YearsLoadTask(ProgrameActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            // The catch covers network, JSON and missing pyear failures alike.
            try {
                String response = HttpFetcher.fetchText("http://api.example/loveq/getyears.php");
                JSONArray root = new JSONArray(response);

                owner.yearValues = new int[root.length()];
                // One extra slot keeps index 0 for the all-years label, so years[i + 1] pairs with
                // yearValues[i]; two server years give three labels.
                String[] years = new String[root.length() + 1];
                years[0] = "全部";

                for (int i = 0; i < root.length(); i++) {
                    owner.yearValues[i] = root.getJSONObject(i).getInt("pyear");
                    years[i + 1] = root.getJSONObject(i).getInt("pyear") + "年";
                }

                owner.handler.post(new YearsApplyTask(this, years));

            } catch (Exception e) {
                // views may only be changed on the UI thread
                owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.yearMenu.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
