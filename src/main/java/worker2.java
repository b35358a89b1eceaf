/**
 * Thread that runs retrieveFiles2 on the siteeater passed to setData before start.
 */
class worker2 extends Thread {
	siteeater s1;

	public void setData(siteeater ss) {
		s1=ss;
	}

	public void run() {
		s1.retrieveFiles2();
	}
}
