package com.calvevex.bridgebasher;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws through native code and turns Android touch events into single-touch or two-finger events
 * queued to native. Pointers are tracked by id because their indexes shift as fingers lift.
 */
public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer, IViewManagerView
{
	public static GameView Instance()
	{
		return _instance;
	}
	
	/**
	 * Replaces the singleton. The layout constructor also sets it, so Instance returns whichever
	 * view was built last.
	 */
	public static GameView Create(Context context)
	{
		_instance = new GameView(context);
		return _instance;
	}

	//IViewManagerView implementation
	public int GetViewId()
	{
		return _viewId;
	}

	public View GetView()
	{
		return this;
	}

	public void OnShow() {}

	public void OnHide() {}

	//Renderer implementation
	
	//Called when a frame is drawn.
	public void onDrawFrame(GL10 gl)
	{
		JNI.DrawFrame();
	}
	
	//Called when the view changes size.
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		JNI.SurfaceChanged(width, height);
	}

	//Called when the view is created (or recreated).
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		JNI.SurfaceCreated();
	}
	
	//Called when something touches the screen.
	@Override public boolean onTouchEvent(final MotionEvent event)
	{
		//Handle the touch being lifted
		if (_primaryPointerId != INVALID_POINTER_ID &&
			event.findPointerIndex(_primaryPointerId) == -1)
		{
			//Choose a new primary pointer
			_primaryPointerId = INVALID_POINTER_ID;
			// The tracked primary finger has lifted, so promote the first remaining pointer that
			// is not the secondary. It stays invalid if there is none.
			for (int i=0; i<event.getPointerCount(); i++)
			{
				if (event.getPointerId(i) != _secondaryPointerId)
				{
					_primaryPointerId = event.getPointerId(i);
					break;
				}
			}
			
			if (_primaryPointerId == INVALID_POINTER_ID &&
				_secondaryPointerId != INVALID_POINTER_ID)
			{
				//This rarely happens, it is when a touch is lifted between the secondary pointer being lifted and the ACTION_POINTER_UP message being processed
				_primaryPointerId = _secondaryPointerId;
				_secondaryPointerId = INVALID_POINTER_ID;
			}
		}
		// The secondary gets the same repair and must differ from the primary, so the pair never
		// holds one id twice.
		if (_secondaryPointerId != INVALID_POINTER_ID &&
			event.findPointerIndex(_secondaryPointerId) == -1)
		{
			_secondaryPointerId = INVALID_POINTER_ID;
			//Choose a new secondary pointer
			for (int i=0; i<event.getPointerCount(); i++)
			{
				if (event.getPointerId(i) != _primaryPointerId)
				{
					_secondaryPointerId = event.getPointerId(i);
					break;
				}
			}
		}
		
		//Handle various touch events
		int action = event.getAction();
		// The mask removes the pointer index that POINTER_DOWN and POINTER_UP pack into the action
		// value.
		switch (action & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				//Start tracking the pointer
				_primaryPointerId = event.getPointerId(0);
				
				JNI.QueueTouchDownEvent(event.getX(), event.getY());
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Only the second finger starts a gesture. A third or later finger is neither
				// tracked nor reported.
				if (event.getPointerCount() == 2)
				{
					//Start tracking the secondary pointer
					if (event.getPointerId(1) == _primaryPointerId)
						_secondaryPointerId = event.getPointerId(0);
					else
						_secondaryPointerId = event.getPointerId(1);
						
					int primaryIndex = event.findPointerIndex(_primaryPointerId);
					int secondaryIndex = event.findPointerIndex(_secondaryPointerId);
					
					JNI.QueueMultiTouchBeginEvent(event.getX(primaryIndex), event.getY(primaryIndex),
												  event.getX(secondaryIndex), event.getY(secondaryIndex));
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (_primaryPointerId != INVALID_POINTER_ID &&
					_secondaryPointerId != INVALID_POINTER_ID)
				{
					int primaryIndex = event.findPointerIndex(_primaryPointerId);
					int secondaryIndex = event.findPointerIndex(_secondaryPointerId);
					JNI.QueueMultiTouchMoveEvent(event.getX(primaryIndex), event.getY(primaryIndex),
												 event.getX(secondaryIndex), event.getY(secondaryIndex));
				}
				else
				{
					//There is a single touch
					int index = event.findPointerIndex(_primaryPointerId);
					JNI.QueueTouchMoveEvent(event.getX(index), event.getY(index));
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				// The count still includes the finger being lifted, so 2 means the pair is ending.
				// The id repair at the top runs on the next event.
				if (event.getPointerCount() == 2)
				{
					int primaryIndex = event.findPointerIndex(_primaryPointerId);
					int secondaryIndex = event.findPointerIndex(_secondaryPointerId);
					
					JNI.QueueMultiTouchEndEvent(event.getX(primaryIndex), event.getY(primaryIndex),
												event.getX(secondaryIndex), event.getY(secondaryIndex));
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// ACTION_UP reports the last remaining finger, which is pointer index 0.
				JNI.QueueTouchUpEvent(event.getX(), event.getY());
				
				//Stop tracking pointers
				_primaryPointerId = INVALID_POINTER_ID;
				_secondaryPointerId = INVALID_POINTER_ID;
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				//Stop tracking pointers
				_primaryPointerId = INVALID_POINTER_ID;
				_secondaryPointerId = INVALID_POINTER_ID;
				break;
			}
		}
		
		// Always consumes the event so this view keeps receiving the rest of the gesture.
		return true;
	}
	
	/**
	 * Used only by Create, which sets the singleton itself.
	 */
	private GameView(Context context)
	{
		super(context);

		//Set up view
		setRenderer(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		//Set up data
		_viewId = ViewManager.GenerateUniqueViewId();
	}
	
	//Public constructor required when used in layout xml
	public GameView(Context context, AttributeSet attrs)
	{
		// This is the inflation path, so it registers itself as the singleton.
		super(context, attrs);
		
		//Set up view
		setRenderer(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		//Set up data
		_viewId = ViewManager.GenerateUniqueViewId();
		
		_instance = this;
	}
	
	private static GameView _instance;
	
	//The id of this view
	private int	_viewId;
	/**
	 * -1 matches what findPointerIndex returns for an id that is not in the event.
	 */
	private static final int INVALID_POINTER_ID = -1;
	private int _primaryPointerId = INVALID_POINTER_ID;
	private int _secondaryPointerId = INVALID_POINTER_ID;
}
