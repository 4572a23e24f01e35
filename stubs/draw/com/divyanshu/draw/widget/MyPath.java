// Stand-in for com.divyanshu.draw.widget.MyPath of the DrawView library (not served by any registry):
// one finger stroke, kept as an android.graphics.Path.
package com.divyanshu.draw.widget;

import android.graphics.Path;

public class MyPath extends Path {
}
