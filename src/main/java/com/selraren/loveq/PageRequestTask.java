package com.selraren.loveq;

import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.ui.PageLoadListener;

/**
 * Fetches a page of programs and passes it to appendPrograms, so results add to the current list.
 */
final class PageRequestTask implements Runnable {
        private ProgrameActivity owner;

        PageRequestTask(ProgrameActivity owner, int page, PageLoadListener listener, int yearPeroid) {
            this.owner = owner;
            this.page = page;
            this.listener = listener;
            this.yearPeroid = yearPeroid;
        }

        private final PageLoadListener listener;
        private final int page;
        private final int yearPeroid;

        @Override
        public final void run() {
            // allYears is read when the task runs. When true, only the page goes in the query;
            // otherwise year and page both do, for example year=2010&page=2.
            if (owner.allYears) {
                ProgramRepository.getInstance().appendPrograms("http://api.example/loveq/getjson.php?page=" + page, listener);
            } else {
                ProgramRepository.getInstance().appendPrograms("http://api.example/loveq/getjson.php?year=" + yearPeroid + "&page=" + page, listener);
            }
        }
    }
