/*
 * Shared server addresses: the video and thumbnail list endpoints, and the base prefixed to each
 * returned file name.
 */
package app.valvatia.funnyvideo;

public class Global {
    public static String allfunnyvideourl = "http://videos.example/frame/service/frame/musically_videos";
    public static String allfunnyimgurl = "http://videos.example/frame/service/frame/musically_video_image";
    public static String localurl = "http://videos.example/frame/images/";
}
