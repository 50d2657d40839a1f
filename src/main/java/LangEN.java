/**
 * Holds two public string constants: a name and a loading label.
 */
public class LangEN
{
        //提示信息
        public static final String STR_NAME = "Frog";
        public static final String STR_LOAD = "Loading";
}
