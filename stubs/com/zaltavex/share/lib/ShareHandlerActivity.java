// Stand-in for the share library com.zaltavex.share.lib (not in this tree): the screen the share
// returns to; it has no content of its own.
package com.zaltavex.share.lib;

import android.app.Activity;

public class ShareHandlerActivity extends Activity {
}
