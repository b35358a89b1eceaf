/*
 * Auto-flushing PrintStream, writing to System.out unless another stream is given, used as a debug
 * log. log prefixes each message. assert_ on a false test or a null object either prints a line
 * or, after setThrowExceptions(true), throws DebugException. Info prints only while the static
 * INFO flag is set.
 */
package com.lanrizo.debug;

import java.io.PrintStream;

public class Debug extends PrintStream {
	boolean throwExceptions=false;

	public static boolean INFO=false;
	
	public boolean throwExceptions(){
		return throwExceptions;
	}

	public void log(Object o){
		println("Debug.log   : "+o);
	}

	public Debug(){
		super(System.out,true);
	}

	public Debug(PrintStream stream){
		super(stream,true);
	}

	public static void Info(String msg){
		if (INFO)
			System.out.println(msg);
	}

	public void assert_(boolean test, String msg){
		if (!test){
			if (throwExceptions)
				throw new DebugException("Debug.assert: "+msg);
			else
				println("Debug.assert: "+msg);
		}
	}

	public void assert_(Object obj, String msg){
		if (obj==null){
			if (throwExceptions)
				throw new DebugException("Debug.assert: "+msg);
			else
				println("Debug.assert: "+msg);
		}
	}

	public void setThrowExceptions(boolean on_off){
		 throwExceptions=on_off;
	}

	public static void showStatus(String msg){
		System.out.println(msg);
	}

	public static void Panic(String msg) {
		System.err.println(msg);
	}


}
