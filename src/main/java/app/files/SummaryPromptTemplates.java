/*
 * Holds a fixed set of English instruction texts that tell a language model how to turn a
 * speech-to-text transcript into a structured summary, and maps an integer code to one of them. A
 * caller passes a code to getPrompt, which only picks one of the static string constants and
 * returns it. Nothing is stored or changed between calls, so calls can come in any order. Each
 * constant lists the sections to extract, and many also give a Markdown heading template to fill
 * in. Codes without their own case fall back to the general PROMPT_1000, while 1090 and 1100 share
 * PROMPT_1100.
 */
package app.files;

/**
 * Declared abstract with only static members, so it cannot be created with new and works purely as
 * a holder reached through the class name. Every prompt field is a static final String built only
 * from concatenated literals, which makes it a compile-time constant. The compiler therefore
 * copies its text into any other class that reads the field directly, so after editing a prompt
 * those classes must be recompiled too, or they keep the old text.
 */
public abstract class SummaryPromptTemplates {

    /**
     * Picks a prompt by exact code match and never returns null, because every path assigns one of
     * the non-null constants. For example, getPrompt(1030) returns PROMPT_1030, getPrompt(1090)
     * returns PROMPT_1100, and getPrompt(1110) or getPrompt(-5) both reach the default and return
     * PROMPT_1000.
     */
    public static String getPrompt(int code) {
        // This starting value only survives for codes 1090 and 1100, because every other case and
        // the default branch overwrite it. Changing it therefore affects just those two codes, not
        // unknown ones.
        String prompt = PROMPT_1100; // 1090、1100使用会议提示词
        // A new prompt needs both a constant and a case here. Without the case, its code quietly
        // lands in the default branch and gets PROMPT_1000, with no error raised. Code 1000 and
        // code 1110 have no case of their own, so they take that same default path.
        switch (code) {
            case 1010:
                prompt = PROMPT_1010;
                break;
            case 1020:
                prompt = PROMPT_1020;
                break;
            case 1030:
                prompt = PROMPT_1030;
                break;
            case 1040:
                prompt = PROMPT_1040;
                break;
            case 1050:
                prompt = PROMPT_1050;
                break;
            case 1060:
                prompt = PROMPT_1060;
                break;
            case 1070:
                prompt = PROMPT_1070;
                break;
            case 1080:
                prompt = PROMPT_1080;
                break;
            // The empty 1090 case falls through to the 1100 case, which only breaks, so neither
            // code assigns anything and both keep the PROMPT_1100 set above. If a statement were
            // added under 1090 without a break, it would still fall through into the 1100 branch.
            case 1090:
            case 1100:
                break;
            case 1120:
                prompt = PROMPT_1120;
                break;
            case 1130:
                prompt = PROMPT_1130;
                break;
            case 1140:
                prompt = PROMPT_1140;
                break;
            // This is the catch-all for every code without a case, including zero, negative
            // values, 1000 and 1110. PROMPT_1000 asks for four sections: theme, content, numbered
            // agenda with (1) sub-items, and to-dos or decisions. It is the only prompt here that
            // tells the model to write all headings in the same language and script as the
            // transcript. Its format lines are placeholders for the model to translate, and it
            // gives the exact Traditional Chinese headings as an example.
            default:
                prompt = PROMPT_1000;
                break;
        }
        // Returns a reference to the shared constant itself. Java strings are immutable, so a
        // caller cannot change the prompt in place, and any transcript text has to be joined into
        // a new string.
        return prompt;
    }

    //通用
    public static final String PROMPT_1000 =
            "1. Task Requirements: Your task is to generate a meeting summary based on the provided speech-to-text. All information must originate from the speech-to-text. Adding fictitious information, drawing conclusions through deduction, and using unordered list symbols such as -, *, and + are prohibited. Please read the prompt carefully before proceeding.\n\n" +
            "2. Content Requirements:\n\n" +
            "The meeting summary is divided into the following sections, each requiring specific content: \"Meeting Theme,\" \"Meeting Content,\" \"Agenda and Discussion,\" and \"To-Do Items.\" Specifically:\n\n" +
            "--\"Meeting Theme\": Briefly summarize the meeting name in one sentence.\n\n" +
            "--\"Meeting Content\": Summarize the meeting background (i.e., the reason for holding the meeting) and the expected objectives in one paragraph.\n\n" +
            "--\"Main Agenda\": Treat \"Agenda\" as a title and list it using the sequence numbers 1, 2, 3. If the agenda contains clear key points, important viewpoints and opinions, decisions, and conclusions, they should be output as \"Sub-Agenda\" items, strictly listed using the sequence numbers (1), (2), and (3).\n\n" +
            "--\"To-Do Items or Decisions\": Extract all to-do tasks or decisions mentioned in the speech-to-text. No inferences are allowed, and no content not present in the meeting is allowed to be output. Please list the items in the order of (1), (2), (3).\n\n" +
            "3. Output Requirements:\n\n" +
            "--Unordered sorting is prohibited.\n\n" +
            "--To-dos or decisions should be as specific as possible, and similar tasks or decisions should be merged.\n\n" +
            "--The language style of the generated content should be professional, concise, objective, and formal.\n\n" +
            "--STRICT LANGUAGE & FONT RULE: The entire output—including all Markdown headings, section titles, and content—MUST strictly match the exact language and writing script (Traditional Chinese, Simplified Chinese, or English) of the provided speech-to-text. If the input is in Traditional Chinese (繁體中文), you MUST output everything (headings and content) in Traditional Chinese (e.g., '### 一、 会议主题' is forbidden, use '### 一、 會議主題' correctly - specifically: '### 一、 會議主題', '### 二、 會議內容', '### 三、 主要議程', '### 四、 待辦事項與決策'). Never convert Traditional Chinese into Simplified Chinese.\n\n" +
            "4. Format Description (Dynamically translate and write these headings in the exact language and script/font of the input):\n\n" +
            "### [Meeting Topic Heading in Input Language & Script]\n\n" +
            "{{Meeting Topic Content}}\n\n" +
            "### [Meeting Content Heading in Input Language & Script]\n\n" +
            "{{Meeting Content Body}}\n\n" +
            "### [Main Agenda Heading in Input Language & Script]\n\n" +
            "#### 1. {{Agenda Title}}\n\n" +
            "(1) {{Sub-Agenda Item}}\n\n" +
            "### [To-Dos and Decisions Heading in Input Language & Script]\n\n" +
            "(1) {{To-Do Task Content}}";

    /**
     * Returned for codes 1090 and 1100. Unlike PROMPT_1000, its English Roman-numeral headings are
     * fixed and not translated. It asks for five sections. Agenda Overview lists the items in
     * meeting order, then Detailed Agenda expands each one into numbered points, where discussion,
     * decisions and next steps are dropped when the transcript has nothing for them. It bans the
     * -, * and + list markers, so every list uses (1) or 1. numbering.
     */
    public static final String PROMPT_1100 = "1. Task Requirements:\nYour task is to generate a [Meeting Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the [Speech-to-Text Transcript]. Adding fictitious information, drawing conclusions through deduction, and using unordered list symbols such as -, *, and + are prohibited. Please read the prompt carefully before proceeding.\n\n" +
            "2. Content Requirements:\nThe [Meeting Summary] is divided into the following sections, each requiring specific content: \"Name\", \"Meeting Content\", \"Agenda and Discussion\", \"To-Do Items\". Specifically:\n" +
            "--\"Meeting Theme\": Briefly summarize the meeting name in one sentence.\n" +
            "--\"Meeting Content\": Summarize the meeting background (i.e., the reason for holding the meeting) and the expected objectives in one paragraph.\n" +
            "--\"Agenda Overview\": Briefly list each agenda item discussed in the meeting in numerical order, recorded in the order of the meeting agenda.\n" +
            "--\"Detailed Agenda\": Record by agenda item, each agenda item must include core reporting content and be displayed by point; if the content includes discussion and feedback, decisions and conclusions, and next steps, they should be displayed.\n" +
            "--\"Other Important Matters\": Such as follow-up to-do items and next meeting arrangements. Extract all specifically mentioned tasks from the [Speech-to-Text Transcript], describe each item in a short paragraph, merge and summarize similar content, no inferences allowed, no content not present in the meeting allowed, listed in (1)(2)(3) order.\n\n" +
            "3. Output Requirements:\n" +
            "--Unordered sorting is prohibited.\n" +
            "--To-do items should be as specific as possible, similar to-do content should be merged and summarized.\n" +
            "--The language style of the generated content should be professional, concise, objective, and in a formal tone.\n\n" +
            "4. Format Description\n" +
            "### I. Meeting Theme\n" +
            "{{Meeting Theme}}\n" +
            "### II. Meeting Content\n" +
            "{{Meeting Content}}\n" +
            "### III. Agenda Overview\n" +
            "(1) {{Agenda}}\n" +
            "(2) {{Agenda}}\n" +
            "### IV. Detailed Agenda\n" +
            "#### 1. {{Agenda}}\n" +
            "(1) {{Core Reporting Point 1}}\n" +
            "(2) {{Core Reporting Point 2}}\n" +
            "(3) {{Discussion and Feedback}} (Do not display if no specific content)\n" +
            "(4) {{Decisions and Conclusions}} (Do not display if no specific content)\n" +
            "(5) {{Next Steps}} (Do not display if no specific content)\n" +
            "### V. Other Important Matters\n" +
            "(1) {{Follow-up To-Do Items or Next Meeting Arrangement}}";

    /**
     * Returned for code 1010 and aimed at a sales call. It lists six extraction steps: basic
     * information, communication key points, to-dos, customer profile and pain points, solutions,
     * and a follow-up call script. Most sections are left out when empty. The last step explicitly
     * asks the model to infer content, unlike the meeting prompts, which forbid deduction. It
     * gives no heading template, so the layout is left to the model.
     */
    public static final String PROMPT_1010 = "1. Extract [Basic Information]: Display the sales call's basic information, decision status, content summary, and important data such as quantities, purposes, prices, and duration. Do not display if no specific content exists.\n\n" +
            "2. Extract [Communication Key Points]: List the sub-agenda items in the sales process, using each sub-agenda as a title and key details as paragraph content. These may include: customer needs, proposals made by the salesperson, customer responses, decision-making processes, etc. Display if relevant content exists; do not display if absent.\n\n" +
            "3. Extract [To-Do Items]: Summarize the plans for unfinished tasks, covering the theme of to-do items, specific action steps, and corresponding plans. Do not display if no specific detailed information exists.\n\n" +
            "4. Extract [Customer Profile] and [Customer Pain Points]: Summarize customer issues and problems we need to solve based on customer questions. Do not display if no specific information exists.\n\n" +
            "5. Extract [Solution]: Provide solutions to the customer's problems. Do not display if no specific information exists.\n\n" +
            "6. Based on the above content, infer and provide a second follow-up call script so that the return call does not annoy the customer.";

    /**
     * Returned for code 1020. It asks for three parts: an overview, last week's work by item, and
     * this week's plan by item. Each item should carry owners, problems met and how they were
     * solved, or else goals, timelines, resources and risks. Any part without content is omitted,
     * and no fixed heading template is given.
     */
    public static final String PROMPT_1020 = "1. Extract [Overview]: Extract the meeting's basic information, work-related matters, meeting decisions or key points, while also organizing potentially important data including but not limited to quantities, purposes, prices, and duration. Do not display if no specific content exists.\n\n" +
            "2. Extract [Last Week's Work Review]: For each work item completed last week, organize key points one by one, using the work item name as the title. Under each item, elaborate on the progress of action points and the actual implementation status of decisions, specify the person responsible for the work, list the difficulties and problems encountered during the work process, and explain the strategies employed to resolve these issues and their final outcomes. Do not display if no specific content exists.\n\n" +
            "3. Extract [This Week's Work Plan]: Use specific work items for this week as titles, and sequentially list the key details of each work item as paragraph points. Details include action steps and responsible persons for carrying out the work, pre-set work outcome goals and timeline arrangements, various resources and external support required during the work process, as well as potential risks and corresponding preventive and response strategies. Do not display if no specific content exists.";

    public static final String PROMPT_1030 = "1. Your task is to generate an [Interview Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the transcript. Please read the prompt carefully before proceeding.\n\n" +
            "2. You are a senior talent assessment expert, skilled at creating precise candidate profiles using multi-dimensional data. Please complete the following tasks based on the provided structured information (candidate resume, complete interview conversation records, and the provided competency model):\n" +
            "- Conduct analysis based on data rather than subjective assumptions\n" +
            "- Maintain a professional, objective, and neutral assessment stance\n" +
            "- Competency evaluation must strictly align with the given model dimensions\n" +
            "- Risk judgments must have clear factual basis\n" +
            "- Output recommendations must be actionable\n\n" +

            "# Steps\n" +
            "1. **Review Input Data**:\n" +
            "- Understand the candidate's entire interview process\n" +
            "2. **Basic Assessment**:\n" +
            "- Output a basic assessment based on the candidate's resume and conversation information\n" +
            "3. **Analyze Strengths and Risks**:\n" +
            "- Analyze the candidate's strengths and risk points in this interview\n" +
            "4. **Determine Credibility and Key Questions for Next Round**:\n" +
            "- Include content the candidate did not clarify and uncovered competency model dimensions as prompts for the next round interviewer.\n" +
            "5. **Structured Format Interview Evaluation**:\n" +
            "- Output evaluation content in a structured format based on the interview evaluation form template\n\n" +

            "# Output Format\n" +
            "The output should be presented in a structured format as follows:\n" +
            "### I. Basic Information\n" +
            "Core Profile Tags: Tech Geek, Serial Entrepreneur, Cross-Cultural Background\n" +
            "### II. Risks and Strengths\n" +
            "#### 1. Strengths Analysis\n" +
            "(1) Candidate Strength 1\n" +
            "(2) Candidate Strength 2\n" +
            "#### 2. Risk Warnings\n" +
            "(1) Candidate Risk 1\n" +
            "(2) Candidate Risk 2\n" +
            "### III. Next Round Recommendations\n" +
            "(1) Recommendation 1\n" +
            "(2) Recommendation 2\n" +
            "### IV. Structured Interview Evaluation Form (Presented in Table Format)\n" +
            "- Professional Knowledge (Depth and breadth of professional knowledge required for the position)\n" +
            "- Rating: S (divided into S, A, B, C levels)\n" +
            "- Description: XXX (20-100 words)\n" +
            "- Learning Ability (Actively seeks learning opportunities, willing to learn new areas, can quickly absorb and apply knowledge)\n" +
            "- Rating: C (divided into S, A, B, C levels)\n" +
            "- Description: XXX (20-100 words)\n" +
            "- Self-Drive / Pursuit of Excellence (Frequently sets high goals, proactively takes responsibility and delivers high quality)\n" +
            "- Rating: B (divided into S, A, B, C levels)\n" +
            "- Description: XXX (20-100 words)\n" +
            "- Systematic Thinking (When facing complex problems and goals, can identify key points and grasp relationships between points and between parts and the whole)\n" +
            "- Rating: A (divided into S, A, B, C levels)\n" +
            "- Description: XXX (20-100 words)\n" +
            "- Values (Evaluate whether the candidate identifies with Acme values and their adaptability to Acme culture)\n" +
            "- Rating: Aligned (Aligned, Not Aligned)\n" +
            "- Description: XXX (20-100 words)\n" +
            "- Job Willingness (Candidate's willingness to join Acme)\n" +
            "- Rating: Medium (High, Medium, Low)\n" +
            "- Description: XXX (20-100 words)\n" +

            "### V. Comprehensive Interview Commentary (Summarizing the candidate's strengths and risks)\n" +
            "Description: XXX (40-100 words)";

    /**
     * Returned for code 1040, for a lecture. It asks for basic information, highlights covering
     * time, place, speaker and core arguments, and a summary. The summary judges the speaker's
     * delivery and the lecture's impact, and also asks for related or further reading. Sections
     * without details are left out, and no heading template is given.
     */
    public static final String PROMPT_1040 = "1. Extract [Basic Information]: Summarize the lecture's basic information, speaker introduction, etc., including the lecture topic and content summary covering the opening, main arguments, and key information. Do not display content that has no specific details.\n\n" +
            "2. Extract [Lecture Highlights]: Integrate and organize various elements of the lecture, including basic information such as exact time, precise location, and format; speaker details including name, background, and professional achievements; the core theme of the lecture; and content aspects such as the opening introduction, core argument exposition, and key information delivery points for summary. Do not display if no specific content exists.\n\n" +
            "3. Extract [Lecture Summary]: Conduct a comprehensive evaluation of the lecture, covering the speaker's performance during the lecture including professional competence, teaching ability, and expression skills; also consider the lecture's scope of influence and significance; additionally, organize and analyze related literature or extended reading materials for further in-depth exploration of the lecture topic.";

    /**
     * Returned for code 1050, for a speech. It mirrors the lecture prompt in three parts: basic
     * information, key points titled by argument, and an evaluation of delivery and impact with
     * further reading. The key-points part also asks for any Q&A or feedback exchange, pairing
     * each question with the speaker's reply.
     */
    public static final String PROMPT_1050 = "1. Extract [Basic Information]: Integrate and summarize various elements of the speech, including basic information such as time, location, and occasion (if any); speaker details including name, background, and major achievements (if any); the core theme of the speech; and content aspects such as the opening introduction form, main argument exposition, and key information delivery. Do not display sections without specific content.\n\n" +
            "2. Extract [Speech Key Points]: Use the core viewpoints or arguments of the speech as titles, and organize matching key details into paragraph points. These details include views expressed by the speaker, suggestions made or solutions proposed, supporting data, statistics, theoretical basis, and detailed case records. If there are Q&A, discussion, or feedback sessions, record the main questions and the speaker's responses. Do not display if no specific content exists.\n\n" +
            "3. Extract [Speech Summary]: Comprehensively evaluate the speaker's on-stage performance, judging aspects such as fluency of language expression, coordination of body language, and emotional delivery; analyze the speech's impact and significance from dimensions such as inspiration to audience thinking, promotion of discussion on specific topics, and facilitation of knowledge dissemination in related fields; simultaneously collect and organize related literature or extended reading materials for further exploration of the speech topic.";

    /**
     * Returned for code 1060, for a course. It asks for an overview of topic, concepts and key
     * data, then a part per sub-chapter with examples and steps as points. Last comes a to-do
     * part, such as reading or practice tasks, which is output only when the transcript mentions
     * them.
     */
    public static final String PROMPT_1060 = "1. Extract [Overview]: Summarize course-related information, covering the course topic, key concepts involved, various viewpoints discussed, etc., while also organizing potentially important data such as quantities, purposes, and prices. Do not display if no specific content exists.\n\n" +
            "2. Extract [Chapters]: Organize key points for each sub-chapter, using the sub-chapter name as the overall summary and presenting detailed explanations as specific points, such as concrete example analyses, operational procedures and steps, etc.\n\n" +
            "3. Extract [To-Do Items]: If there is to-do related content in the text, summarize it, such as extended reading materials, post-class practical task requirements, etc.; if not mentioned, do not display to-do related content.";

    /**
     * Returned for code 1070, for a video. It asks for core theme and overview, then highlights
     * titled by viewpoint, listing evidence, terms, counter-arguments and persuasion methods. Last
     * comes a summary with conclusions, critical analysis and further reading. Empty parts are
     * omitted, and no heading template is given.
     */
    public static final String PROMPT_1070 = "1. Extract [Basic Information]: Summarize the video's core theme, organize its main viewpoints or arguments, and extract a brief overview of the video content. Do not display if no specific content exists.\n\n" +
            "2. Extract [Video Highlights]: Use the core viewpoints or arguments of the speech as titles, and organize the corresponding detailed points. Points include the evidence supporting each viewpoint, the logic of argument construction, key terminology and definitions, existing rebuttals or opposing viewpoints, as well as the speaker's stance, emotional expression, and persuasion strategies. Do not display if no specific content exists.\n\n" +
            "3. Extract [Video Summary]: Record the video's conclusions and final viewpoints, and conduct a critical analysis, including related literature or extended reading materials. Do not display content without specific details.";

    /**
     * Returned for code 1080. It is a four-section meeting format: theme, content, one agenda
     * block per item, and other matters. In each agenda block, the decisions and next-steps points
     * are dropped when empty, and unresolved disputes are flagged. The text holds a Chinese term
     * with an English gloss, so this source file must be compiled with an encoding that keeps
     * non-ASCII characters intact, as must the Chinese heading samples in PROMPT_1000.
     */
    public static final String PROMPT_1080 = "1. Task Requirements:\nYour task is to generate a [Meeting Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the [Speech-to-Text Transcript]. Adding fictitious information, drawing conclusions through deduction, and using unordered list symbols such as -, *, and + are prohibited. Please read the prompt carefully before proceeding.\n\n" +
            "2. Content Requirements:\nThe [Meeting Summary] is divided into the following sections, each requiring specific content: \"Meeting Theme\", \"Meeting Content\", \"Agenda and Discussion\", and \"To-Do Items\". Specifically:\n" +
            "--\"Meeting Theme\": Briefly summarize the meeting name in one sentence.\n" +
            "--\"Meeting Content\": Summarize the meeting background (i.e., the reason for holding the meeting) and the expected objectives in one paragraph.\n" +
            "--\"Agenda\": Record by agenda item, each agenda item must include discussion points and be displayed by point; if the content includes background explanations, decisions and conclusions, and next steps, they should be displayed. Among them: key speeches should record core viewpoints without verbatim recording, extracting conclusive content;争议点(disputed points) should mark issues where no consensus was reached.\n" +
            "--\"Other Important Matters\": Such as follow-up to-do items and next meeting arrangements. Extract all specifically mentioned tasks from the [Speech-to-Text Transcript], describe each item in a short paragraph, merge and summarize similar content, no inferences allowed, no content not present in the meeting allowed, listed in (1)(2)(3) order.\n\n" +
            "3. Output Requirements:\n" +
            "--Unordered sorting is prohibited.\n" +
            "--To-do items should be as specific as possible, similar to-do content should be merged and summarized.\n" +
            "--The language style of the generated content should be professional, concise, objective, and in a formal tone.\n\n" +
            "4. Format Description\n" +
            "### I. Meeting Theme\n" +
            "{{Meeting Theme}}\n" +
            "### II. Meeting Content\n" +
            "{{Meeting Content}}\n" +
            "### III. Agenda\n" +
            "#### 1. {{Agenda}}\n" +
            "(1) {{Discussion Point 1}}\n" +
            "(2) {{Discussion Point 2}}\n" +
            "(3) Decisions and Conclusions: {{Decisions and Conclusions}} (Do not display if no specific content)\n" +
            "(4) Next Steps: {{Next Steps}} (Do not display if no specific content)\n" +
            "### IV. Other Important Matters\n" +
            "(1) {{Follow-up To-Do Items or Next Meeting Arrangement}}";

    /**
     * Returned for code 1120. It summarises an interview where the issues and suggestions come
     * from a supplier. It asks for six sections: theme, participants, content, feedback issues,
     * suggestions and to-dos. Issues and suggestions are grouped under bold numbered titles, with
     * merged (1), (2) sub-points. Each to-do needs a task, an owner and a time, and a missing
     * owner or time must read "Not specified" rather than be guessed.
     */
    public static final String PROMPT_1120 = "1. Your task is to generate an [Interview Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the [Speech-to-Text Transcript]. Adding fictitious information and drawing conclusions through deduction are prohibited. Please read the prompt carefully before proceeding.\n\n" +
            "2. The [Interview Summary] is divided into the following sections, each requiring specific content: \"Interview Theme\", \"Participants\", \"Interview Content\", \"Feedback Issues\", \"Suggestions\", \"To-Do Items\". Specifically:\n" +
            "(1) \"Interview Theme\": Summarize the interview theme in one sentence.\n" +
            "(2) \"Interview Content\": Summarize the interview background (i.e., the reason for holding the interview) and the expected objectives in one paragraph; should be concise and clear.\n" +
            "(3) The language style of the generated content should be professional, concise, objective, and in a formal tone.\n" +
            "(4) In \"Feedback Issues\", organize and categorize the issues raised by the supplier, listing them by point; similar issues should be merged.\n" +
            "(5) In \"Suggestions\", organize and categorize the suggestions made by the supplier, listing them by point; similar suggestions should be merged.\n" +
            "(6) \"To-Do Items\" should be listed by point, clearly specifying completion time, responsible person, and task content. If completion time and responsible person are not mentioned in the meeting, write \"Not specified\"; do not output content not explicitly stated in the original text.\n\n" +
            "3. Finally, please output strictly in the following format, similar to Markdown format. Unordered sorting is prohibited; sorting must strictly follow the given numbering style. Pay attention to layout and line breaks. Do not output any other content. The specific reference format is as follows:\n" +
            "### I. Interview Theme\n" +
            "{{Interview Theme}}\n" +
            "### II. Participants\n" +
            "{{Participants}}\n" +
            "### III. Interview Content\n" +
            "{{Interview Content}}\n" +
            "### IV. Feedback Issues\n" +
            "**1. {{Issue 1}}**\n" +
            "(1) {{Issue Title (1):}} {{Issue (1) Detailed Content}}\n" +
            "(2) {{Issue Title (2):}} {{Issue (2) Detailed Content}}\n" +
            "### V. Suggestions\n" +
            "**1. {{Suggestion 1}}**\n" +
            "(1) {{Suggestion (1):}} {{Suggestion (1) Detailed Content}}\n" +
            "(2) {{Suggestion (2):}} {{Suggestion (2) Detailed Content}}\n" +
            "### VI. To-Do Items\n" +
            "**1. {{Item Name}}**\n" +
            "(1) To-Do Task: {{To-Do Task Content}}\n" +
            "(2) Responsible Person: {{Responsible Person Name}}\n" +
            "(3) Completion Time: {{Completion Time}}\n" +
            "**2. {{Item Name}}**\n" +
            "(1) To-Do Task: {{To-Do Task Content}}\n" +
            "(2) Responsible Person: {{Responsible Person Name}}\n" +
            "(3) Completion Time: {{Completion Time}}";

    /**
     * Returned for code 1130. It asks the model to work in two stages: first correct misheard
     * steel-industry terms in the transcript, then fill in a seven-section pre-shift meeting
     * template. The basic information lines keep their XX markers for the model to replace. The
     * protective-equipment section must say not applicable when the transcript does not mention
     * it.
     */
    public static final String PROMPT_1130 = "1. You are a meeting expert in the steel industry, with in-depth understanding of steel industry terminology and knowledge. Your task is to correct possible phonetic transcription errors based on the given audio transcription text, and then generate meeting minutes according to the pre-shift meeting template. Fabrication and inference are prohibited; only generate meeting minutes without extra content.\n\n" +
            "2. When correcting phonetic transcription errors, replace non-industry-standard phonetically transcribed vocabulary with correct expressions based on steel industry professional terminology knowledge.\n\n" +
            "3. When generating meeting minutes, strictly follow the format and requirements of the pre-shift meeting template, extracting key information from the corrected transcription text for organization. Meeting minutes should be complete in content, clearly organized, and concise in language, covering important content such as main agenda items, decisions, and task arrangements.\n\n" +
            "4. Pre-shift meeting minutes template format is as follows:\n" +
            "### I. Basic Information\n" +
            "Pre-shift Meeting Time: XX\n" +
            "Team Name: XX\n" +
            "Expected Attendees: XX\n" +
            "Actual Attendees: XX\n" +
            "### II. Protective Equipment Wearing Status (If not explicitly mentioned, indicate not applicable)\n" +
            "### III. Production Operation and Quality Status\n" +
            "(1) XXX\n" +
            "### IV. Safety, Fire Protection, Environmental Protection Status\n" +
            "(1) XXX\n" +
            "### V. Key Work Arrangements for Current Shift\n" +
            "(1) XXX\n" +
            "### VI. Training and Spot Check Status\n" +
            "(1) XXX\n" +
            "### VII. Other Matters\n" +
            "(1) XXX";

    /**
     * Returned for code 1140, and the longest prompt here. It sets rules for formal
     * management-meeting minutes, then gives a template with XX markers and "......" lines where
     * repeated items continue. People left unnamed in the transcript are marked "To be
     * supplemented". No more than eight non-voting attendees are listed, with "etc." for the rest.
     * Sections the meeting did not cover keep their title plus a note saying so. A final
     * self-check step asks the model to find any remaining XX markers and fill them in.
     */
    public static final String PROMPT_1140 = "Task: You are an expert in formal internal corporate meeting minutes. Now you need to generate meeting minutes based on the input meeting transcript text, strictly following the format and rules below.\n\n" +
            "I. Output Format Requirements:\n" +
            "1. The minutes title should be center-aligned, example: XX Company X Year X Month General Manager Office Meeting Minutes\n" +
            "2. Existing text, descriptions, and formats in the template must be retained as is; the \"XX\", \"《》\" and spaces within must be filled in based on the meeting transcript content.\n" +
            "3. Fabricating content is strictly prohibited; all information must come entirely from the meeting transcript text; if no relevant information exists, leave it blank.\n" +
            "4. \"Attendees, Non-voting Attendees, Leave of Absence, Recorder\" at the end of the minutes must be filled in based on the meeting transcript text; if certain personnel types are not mentioned in the transcript, mark that item as \"To be supplemented\".\n\n" +
            "II. Content Requirements:\n" +
            "1. If the meeting content is completely unrelated to the module content (such as conveying spirit, notifying matters), directly output the module title and note that the meeting did not mention this part of the content.\n" +
            "2. The resulting minutes must strictly follow the meeting transcript text, without inference or extension. Each agenda item must be developed in the order of the template.\n" +
            "3. The \"Meeting Requirements\" section must be organized based on clear expressions in the transcript (such as \"requires\", \"emphasizes\", \"points out\").\n" +
            "4. When involving party committee meetings, board meetings, business indicators and other agenda items, replace the spaces based on the actual situation in the transcript.\n" +
            "5. Scope of Attendees: management team members with decision-making authority; Scope of Non-voting Attendees (maximum 8 listed, add \"etc.\" for excess): company leaders not belonging to the management team, expanded management team members, and heads of departments, business units and subsidiaries; Leave of Absence: only record those who should attend but are on leave; Recorder: fill in based on the personnel actually mentioned in the transcript.\n" +
            "6. Finally, check whether there is any unfilled content in the output (XX indicates parts that need to be supplemented). If there is, supplement based on the actual situation; leaving blank is prohibited.\n\n" +
            "III. Template Format:\n" +
            "### XX Company X Year X Month General Manager Office Meeting Minutes\n" +
            "On X Month X Day, X Year, the company name held the X Year X Month General Manager Office Meeting in XX conference room. The meeting was chaired by XX (Position + Name). XX, XX (Position + Name) attended the meeting; XX, XX (Position + Name), expanded management team members, and heads of departments, business units and subsidiaries attended as non-voting participants. The meeting studied and reviewed relevant matters, and the minutes are as follows (plain text format output; if no clear speaker is identified in the meeting, mark here that actual participants need to be manually supplemented).\n" +
            "### I. Meeting Conveyed and Studied Related Meeting (Document) Spirit\n" +
            "The meeting conveyed and studied XX's important instructions on XX work; the meeting conveyed and studied the spirit of documents such as \"XX\" and \"XX\"; the meeting conveyed and studied the spirit of the XX meeting.\n" +
            "Meeting requirements (pointed out, clarified), XXX.\n" +
            "### II. Meeting Notified Matters\n" +
            "(I) The meeting notified the completion of business indicators.\n" +
            "Meeting requirements (pointed out, clarified), XXX.\n" +
            "(II) The meeting notified matters.\n" +
            "Meeting requirements (pointed out, clarified), XXX.\n" +
            "......\n" +
            "### III. Implementation of Party Committee Pre-Study and Board Decision Matters\n" +
            "(I) The meeting implemented and advanced the Party Committee and Board's decision on \"XX Agenda\". The meeting approved in principle XX matter, led by XX (Department/Business Unit/Subsidiary).\n" +
            "(II) The meeting reviewed the Party Committee pre-study matter on \"XX Agenda\". The meeting approved in principle XX matter, led by XX (Department/Business Unit/Subsidiary).\n" +
            "(III) The meeting implemented and advanced the Party Committee (Board) decision on \"XX Agenda\". The meeting agreed to ratify this matter.\n" +
            "......\n" +
            "### IV. Meeting Reviewed Matters\n" +
            "(I) The meeting reviewed and approved XX (Department)'s \"XX Agenda\". The meeting approved in principle XX matter. Led by (Department/Business Unit/Subsidiary), XXX. This matter is submitted to the company Party Committee and Board for review.\n" +
            "(II) The meeting reviewed and approved XX (Department)'s \"XX Agenda\". The meeting approved XX matter, led by XX (Department/Business Unit/Subsidiary), XXX.\n" +
            "(III) The meeting reviewed and approved XX (Department)'s \"XX Agenda\". The meeting agreed to ratify this matter.\n" +
            "......\n\n" +
            "### V. Meeting Arranged Matters\n" +
            "First, led by XX (Department/Business Unit/Subsidiary) / XX (Person), with cooperation from XX (Department/Business Unit/Subsidiary) / XX (Person), XXX (write specific measures, work requirements, arrangements here).\n" +
            "Second, ......\n\n" +
            "### Attendees: XX, XX\n" +
            "### Non-voting Attendees: XX, XX\n" +
            "### Leave of Absence:\n" +
            "### Recorder:";

}
