package com.selraren.loveq;

import com.selraren.loveq.model.ProgramRepository;
import com.selraren.loveq.ui.PageLoadListener;

/**
 * Loads a page of programs through loadPrograms; PageRequestTask is the appending counterpart.
 */
final class PageFetchTask implements Runnable {
        private ProgrameActivity owner;

        PageFetchTask(ProgrameActivity owner, int page, PageLoadListener listener, int yearPeroid) {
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
            // allYears is read when the task runs, not when it is built. When true, only the page
            // is sent; otherwise the year is sent too. For example, yearPeroid 2010 with page 2
            // gives year=2010&page=2.
            if (owner.allYears) {
                ProgramRepository.getInstance().loadPrograms("http://api.example/loveq/getjson.php?page=" + page, listener);
            } else {
                ProgramRepository.getInstance().loadPrograms("http://api.example/loveq/getjson.php?year=" + yearPeroid + "&page=" + page, listener);
            }
        }
    }
