/*
 * Turns message 1 from PollingThread into a fetchNews call on the handler's thread; other messages
 * are ignored.
 */
package com.welsaro.receiver;

import android.os.Handler;
import android.os.Message;

class PollingServiceHandler extends Handler {
	
     final PollingService service;

     PollingServiceHandler(PollingService service) {
    	 this.service = service;
     }

     @Override
     public void handleMessage(Message msg) {

          switch (msg.what) {

               case 1: {

            	   service.fetchNews();
                    break;

               }

               default: {

                  break;

               }

          }
     }

};
