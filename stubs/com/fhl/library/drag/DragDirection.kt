// Stand-in for the drag library's start corner.
package com.fhl.library.drag

enum class DragDirection { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }
